// Stand-in name for a coroutine continuation awaiting a callback: kotlin's Continuation itself.
package coroutines

typealias PendingContinuation = kotlin.coroutines.Continuation<Any?>
