// Stand-in for the Task-to-coroutine bridge's resume helper.
package tasks

import continuations.PendingContinuation

object TaskSupport {
    fun resumeWithFailure(continuation: PendingContinuation, exception: Exception) {
        continuation.resumeWith(Result.failure(exception))
    }
}
