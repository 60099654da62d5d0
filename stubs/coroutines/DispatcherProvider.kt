// Stand-in for kotlinx Dispatchers access: a thin delegate.
package coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatcherProvider {
    val defaultDispatcher: CoroutineDispatcher
        get() = Dispatchers.Default
}
