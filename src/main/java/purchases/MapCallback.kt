/*
 * Callback type that receives a map with nullable keys and values.
 */
package purchases

typealias MapCallback = (Map<Any?, Any?>) -> Unit
