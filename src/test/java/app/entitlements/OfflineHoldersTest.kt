/*
 * Checks how OfflineEntitlementsManager's two constructors fill its fields. The three-argument
 * form wraps the given settings in its own holder objects and stores the cache name and calculator
 * as given. The six-argument form stores the passed source and queue directly.
 */
package app.entitlements

import java.util.concurrent.atomic.AtomicMarkableReference
import org.junit.Assert.*
import org.junit.Test

class OfflineHoldersTest {
    @Test
    fun holderConstructors() {
        val settings = X4.DiagnosticsTracker()
        val calculator = S4.d_2()
        val holder = OfflineEntitlementsManager("cache", settings, calculator)
        // appConfig and executorSource carry the flags false and true, and appConfig also points
        // back to the manager that owns it.
        assertEquals(listOf(false, true), listOf(holder.appConfig, holder.executorSource).map { (it as K0.n_2).b })
        assertSame(holder, (holder.appConfig as K0.n_2).a)
        assertEquals(6, (holder.cachedCustomerInfo as A0.F_2).a)
        // pendingCallbacks starts with no reference and an unset mark.
        val pending = holder.pendingCallbacks as AtomicMarkableReference<*>
        assertEquals(listOf(null, false), listOf(pending.reference, pending.isMarked))
        assertSame(settings, (holder.contextSource as T4.h_2).a)
        assertEquals(listOf("cache", calculator), listOf(holder.deviceCache, holder.calculator))
        assertThrows(ClassCastException::class.java) { holder.resetOfflineCustomerInfoCache() }
        val source = u1_2("app")
        val queue = object : f1_2 {}
        val first = OfflineEntitlementsManager(source, queue, queue,
            com.google.android.gms.internal.ads.zzboo(), com.google.android.gms.internal.ads.zzbzq(), queue)
        // The six-argument form keeps the same queue object in three separate fields.
        assertEquals(listOf(source, queue, queue, queue), listOf(first.contextSource, first.calculator, first.deviceCache, first.pendingCallbacks))
    }
}
