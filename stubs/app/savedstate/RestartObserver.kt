// Stand-in for AndroidX's saved-state Recreator: a one-shot observer that detaches itself on ON_CREATE.
package app.savedstate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class RestartObserver(owner: SavedStateOwner, kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            source.lifecycle.removeObserver(this)
        }
    }
}
