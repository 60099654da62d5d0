/*
 * Wraps one argument and, on each invoke, casts it according to kind to produce a value or cause a
 * side effect, such as observing a lifecycle or relaunching the app. Kinds 0 and 5 return Unit.
 */
package app.savedstate

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.O_2
import androidx.lifecycle.Z_2
import app.host.HostActivity
import app.host.HostCallback
import app.schema.SchemaDescriptor
import app.schemaops.DescriptorOps
import app.share.ShareHelper

/**
 * Produces one of several values lazily; [kind] selects which one.
 */
class LazySupplier(val arg: Any?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val owner = arg as SavedStateOwner
            owner.lifecycle.addObserver(RestartObserver(owner, 0))
            Unit
        }
        // asList wraps the array without copying, so later writes to the array show in the list.
        1 -> @Suppress("UNCHECKED_CAST") (arg as Array<Any?>).asList()
        2 -> {
            val helper = arg as ShareHelper
            // The activity's package name is preferred, and context is cast only when activity is
            // null.
            val activity: Context? = helper.activity
            (activity ?: helper.context as Context).packageName + ".flutter.share_provider"
        }
        3 -> O_2.e(arg as Z_2)
        4 -> HostCallback(arg as HostActivity)
        5 -> (arg as Activity).run {
            // If the package has no launch intent, nothing starts. setPackage(null) lifts any
            // package restriction, and CLEAR_TOP brings an existing instance forward and closes
            // the activities above it.
            packageManager.getLaunchIntentForPackage(packageName)?.apply {
                setPackage(null)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }?.also { startActivity(it) }
            Unit
        }
        else -> {
            val descriptor = arg as SchemaDescriptor
            DescriptorOps.combine(descriptor, descriptor.elements)
        }
    }
}
