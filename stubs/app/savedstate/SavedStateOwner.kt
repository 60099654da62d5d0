// Stand-in for AndroidX's SavedStateRegistryOwner: a lifecycle owner whose state can be restored.
package app.savedstate

import androidx.lifecycle.LifecycleOwner

interface SavedStateOwner : LifecycleOwner
