// Stand-in for the coroutine Flow type the adapter re-exposes (served by kotlinx-coroutines).
package streams

typealias MessageHandler = kotlinx.coroutines.flow.Flow<Any?>
