// Stand-in for kotlinx's Deferred implementation: a thin wrapper over a served Deferred.
package m8

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalForInheritanceCoroutinesApi

@OptIn(ExperimentalCoroutinesApi::class, InternalForInheritanceCoroutinesApi::class)
class G(private val delegate: Deferred<Any?>) : Deferred<Any?> by delegate {
    // The completed value.
    fun q(): Any? = getCompleted()

    // Fails the deferred with cause, when it can be completed from outside.
    fun P(cause: Throwable): Boolean = (delegate as? CompletableDeferred<Any?>)?.completeExceptionally(cause) ?: false
}
