// Stand-in for AndroidX fragment: the fragment, its manager, state manager and retained-fragment holder.
package fragment

import android.util.Log
import app.integration.PurchasesHelper
import java.util.UUID

open class Fragment {
    @JvmField var who: String = UUID.randomUUID().toString()
    @JvmField var added = false
    @JvmField var retainInstance = false
    @JvmField val childFragmentManager = FragmentManager()

    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}
}

class FragmentManager {
    @JvmField val fragmentStore = PurchasesHelper(10)

    companion object {
        // Only Log.isLoggable decides, unlike AndroidX, where its DEBUG flag also turns logging
        // on.
        @JvmStatic
        fun isLoggingEnabled(level: Int): Boolean = Log.isLoggable("FragmentManager", level)
    }
}

class FragmentStateManager(@JvmField val fragment: Fragment)

class FragmentManagerViewModel {
    @JvmField val retainedFragments = HashMap<String, Fragment>()

    fun removeRetainedFragment(fragment: Fragment) {
        retainedFragments.remove(fragment.who)
    }
}
