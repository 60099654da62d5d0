// Stand-in for the Task-to-coroutine bridge's resume helper.
package tasks

import kotlin.coroutines.Continuation

object TaskSupport {
    fun resumeWithFailure(continuation: Continuation<Any?>, exception: Exception) {
        continuation.resumeWith(Result.failure(exception))
    }
}
