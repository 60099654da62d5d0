// Stand-in for AndroidX lifecycle-viewmodel (an AAR, not served): ViewModel, its store, factories and lock token.
package androidx.lifecycle

import java.util.LinkedHashMap
import kotlin.reflect.KClass
import viewmodelextras.CreationExtras

abstract class ViewModel {
    @JvmField var cleared = false

    fun a() {
        cleared = true
    }
}

/**
 * Has no clear(), unlike AndroidX, whose clear() clears every stored ViewModel.
 */
class ViewModelStore {
    @JvmField val a = LinkedHashMap<String, ViewModel>()
}

interface X_2 {
    fun a(modelClass: Class<*>): ViewModel = throw UnsupportedOperationException("Factory cannot create $modelClass")

    fun b(modelClass: Class<*>, extras: CreationExtras): ViewModel = a(modelClass)

    fun f(modelClass: KClass<*>, extras: CreationExtras): ViewModel = b(modelClass.java, extras)
}

open class S_2(@JvmField val d: Lifecycle?, @JvmField val e: Any?) : X_2 {
    override fun a(modelClass: Class<*>): ViewModel = modelClass.getDeclaredConstructor().newInstance() as ViewModel
}

class N_2(kind: Int)
