/*
 * Checks LazySupplier, whose integer kind decides what it derives from the target when invoked.
 * The kinds produce a one-shot lifecycle observer, a list, a provider authority, a host callback,
 * a shared saved-state holder, a launcher restart or a schema hash. FakeLifecycle keeps observers
 * in a plain list and always reports INITIALIZED; PurchasesManagerTest reuses it. The last test
 * covers SavedStateClassList, which a holder accepts only once.
 */
package app.savedstate

import android.app.Activity
import android.content.*
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.Z_2
import app.consent.ConsentHolder
import app.host.HostActivity
import app.host.HostCallback
import app.schema.SchemaDescriptor
import app.share.ShareHelper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LazySupplierTest {
    class FakeLifecycle : Lifecycle() {
        /**
         * Insertion order is kept, so a test can pick out the single observer that was added.
         */
        val observers = mutableListOf<LifecycleObserver>()
        override val currentState: State get() = State.INITIALIZED
        override fun addObserver(observer: LifecycleObserver) { observers += observer }
        override fun removeObserver(observer: LifecycleObserver) { observers -= observer }
    }

    @Test
    fun restarterAttachesAOneShotObserver() {
        val owner = object : SavedStateOwner { override val lifecycle = FakeLifecycle() }
        // Kind 0 returns Unit and registers a RestartObserver, which the first event removes
        // again.
        assertEquals(Unit, LazySupplier(owner, 0)())
        val observer = owner.lifecycle.observers.single() as RestartObserver
        observer.onStateChanged(owner, Lifecycle.Event.ON_CREATE)
        assertTrue(owner.lifecycle.observers.isEmpty())
    }

    @Test
    fun plainValueKinds() {
        assertEquals(listOf("a", "b"), LazySupplier(arrayOf<Any?>("a", "b"), 1)())
        val ctx = RuntimeEnvironment.getApplication()
        // Kind 2 derives the share provider authority from the package name.
        assertEquals(ctx.packageName + ".flutter.share_provider", LazySupplier(ShareHelper(ctx, null), 2)())
        val host = HostActivity()
        assertSame(host, (LazySupplier(host, 4)() as HostCallback).activity)
        // Hashes a descriptor with one nested child: equal inputs give equal hashes, while a
        // different name and kind give a different one.
        fun hash(name: String, kind: Int) = LazySupplier(SchemaDescriptor(name, arrayOf(SchemaDescriptor("x", arrayOf()))), kind)()
        assertEquals(hash("p", 6), hash("p", 6))
        assertNotEquals(hash("p", 6), hash("q", 9))
    }

    @Test
    fun savedStateHandlesHolderIsCreatedOnce() {
        val owner = object : Z_2 { override val viewModelStore = ViewModelStore() }
        val first = LazySupplier(owner, 3)()
        // Kind 3 returns the same holder on repeated calls, stored in the view model store under
        // its fixed key.
        assertSame(first, LazySupplier(owner, 3)())
        assertSame(first, owner.viewModelStore.a["androidx.lifecycle.internal.SavedStateHandlesVM"])
    }

    @Test
    fun restartAppStartsTheLaunchIntentWithClearTopOnly() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val launcher = ComponentName(activity.packageName, "Launcher")
        val pm = shadowOf(activity.packageManager)
        pm.addActivityIfNotPresent(launcher)
        pm.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // Kind 5 starts the launcher activity with CLEAR_TOP as its only flag and no package set
        // on the intent.
        assertEquals(Unit, LazySupplier(activity, 5)())
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(launcher, started.component)
        assertNull(started.`package`)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.flags)
    }

    @Test
    fun savedClassListKeepsOrderWithoutDuplicates() {
        val holder = ConsentHolder()
        val list = SavedStateClassList(holder)
        // Duplicates are dropped and first-seen order is kept, giving "b", "a".
        list.classNames += listOf("b", "a", "b")
        assertEquals(arrayListOf("b", "a"), list.saveState().getStringArrayList(SavedStateClassList.KEY))
        // A second list on the same holder is refused.
        assertThrows(IllegalArgumentException::class.java) { SavedStateClassList(holder) }
    }
}
