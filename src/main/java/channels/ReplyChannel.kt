/*
 * Lets channel code refer to app.integration.PurchasesHelper by the name ReplyChannel.
 */
package channels

typealias ReplyChannel = app.integration.PurchasesHelper
