/*
 * A data class wrapping a list of product id strings; two instances are equal when their lists are
 * equal.
 */
package store

data class PurchaseRecord(val productIds: List<String>)
