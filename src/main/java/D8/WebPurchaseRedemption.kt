/*
 * Holds the redemption token that Purchases parses from a VIEW intent.
 */
package D8

data class WebPurchaseRedemption(val a: String)
