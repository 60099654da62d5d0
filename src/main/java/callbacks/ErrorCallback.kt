/*
 * Another name for PurchaseErrorCallback, the single-method listener for purchase errors.
 */
package callbacks

typealias ErrorCallback = callbacks.PurchaseErrorCallback
