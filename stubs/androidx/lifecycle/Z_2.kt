// Stand-in for AndroidX's ViewModelStoreOwner.
package androidx.lifecycle

interface Z_2 {
    val viewModelStore: ViewModelStore
}
