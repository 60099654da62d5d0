// Stand-in name for kotlinx's CancellableContinuation.
package m8

typealias n_2 = kotlinx.coroutines.CancellableContinuation<Any?>
