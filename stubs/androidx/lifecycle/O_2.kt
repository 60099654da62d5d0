// Stand-in for AndroidX's SavedStateHandleSupport: the per-owner holder of saved-state handles.
package androidx.lifecycle

object O_2 {
    private const val HANDLES_KEY = "androidx.lifecycle.internal.SavedStateHandlesVM"

    @JvmField
    val d: Any = Any()

    class HandlesVM : ViewModel()

    @JvmStatic
    fun e(owner: Z_2): Any {
        val store = owner.viewModelStore
        synchronized(store) {
            return store.a.getOrPut(HANDLES_KEY) { HandlesVM() }
        }
    }

    /**
     * In this stub the body is empty, so nothing is attached; in AndroidX this attaches the view
     * model's saved-state handle controller, when it has one not yet attached, to the given
     * registry and lifecycle.
     */
    @JvmStatic
    fun a(viewModel: ViewModel, registry: Any, lifecycle: Lifecycle) {
    }
}
