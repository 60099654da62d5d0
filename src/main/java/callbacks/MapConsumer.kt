/*
 * Names a function that takes a string map with nullable values and returns nothing.
 */
package callbacks

typealias MapConsumer = (Map<String, String?>) -> Unit
