/*
 * Three product types; StoreTransactionFactory stores the one it is given in each transaction.
 */
package Q5

enum class ProductType { INAPP, SUBS, UNKNOWN }
