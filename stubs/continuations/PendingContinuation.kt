// Stand-in for the coroutine continuation type (served by the Kotlin standard library).
package continuations

typealias PendingContinuation = kotlin.coroutines.Continuation<Any?>
