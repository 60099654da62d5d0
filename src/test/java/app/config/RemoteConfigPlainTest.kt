/*
 * Plain JVM tests of RemoteConfigHelper, where the kind integer passed to the constructor selects
 * the behaviour. They cover module selection policies and the order in which versions are queried,
 * the wall clock, hooks that throw or do nothing, rethrowing, an already-completed continuation,
 * measurement flags, a database helper factory, an HTTP GET opener and date-based cache status.
 */
package app.config

import android.content.Context
import android.content.ContextWrapper
import app.consent.ConsentHolder
import app.dates.DateStatus
import app.dbimpl.DefaultDatabaseHelper
import app.errors.HandledError
import app.extract.DiscardingTrackSink
import app.extract.SeekIndex
import app.sqlconfig.HelperConfig
import com.google.android.gms.internal.measurement.zzpe
import com.google.android.gms.internal.measurement.zzpk
import java.net.HttpURLConnection
import java.util.Date
import org.junit.Assert.*
import org.junit.Test

class RemoteConfigPlainTest {
    /**
     * A wrapper with no base context, which is enough here because the code under test only passes
     * the context along.
     */
    private val context = ContextWrapper(null)

    /**
     * A fake loader that returns fixed versions and logs each query, recording the flag for remote
     * queries.
     */
    private class Loader(val local: Int, val remote: Int) : ModuleLoader {
        val asked = ArrayList<String>()
        override fun localVersion(context: Context, name: String): Int = local.also { asked.add("local") }
        override fun remoteVersion(context: Context, name: String, flag: Boolean): Int = remote.also { asked.add("remote $flag") }
    }

    private fun choose(kind: Int, loader: Loader) = RemoteConfigHelper(kind).chooseModule(context, "m", loader)

    @Test
    fun modulePolicyByKind() {
        // Under kind 2, equal nonzero versions (5 and 5) give -1, and a larger remote version (3
        // against 5) gives 1.
        assertEquals(-1, choose(2, Loader(5, 5)).selection)
        assertEquals(1, choose(2, Loader(3, 5)).selection)
        // Under kind 2, both versions at 0 give 0.
        assertEquals(0, choose(2, Loader(0, 0)).selection)
        val remoteFirst = Loader(9, 7)
        // Kind 0 asks only for the remote version, with true. Finding 7, it selects 1 and never
        // reads local, so the reported localVersion stays 0 even though the loader holds 9.
        assertEquals(listOf(1, 0, 7), choose(0, remoteFirst).run { listOf(selection, localVersion, remoteVersion) })
        val localFirst = Loader(0, 3)
        // Kind 1 asks for local first. Local is 0, so it asks for remote with true, gets 3 and
        // selects 1.
        assertEquals(1, choose(1, localFirst).selection)
        val other = Loader(4, 0)
        // Kind 3 asks for local, then for remote with false. Local is 4 and remote is 0, so it
        // selects -1.
        assertEquals(-1, choose(3, other).selection)
        assertEquals(listOf(listOf("remote true"), listOf("local", "remote true"), listOf("local", "remote false")),
            listOf(remoteFirst.asked, localFirst.asked, other.asked))
    }

    @Test
    fun wallClockAndPassThrough() {
        val before = System.currentTimeMillis()
        // Kind 0 reads the wall clock; the check brackets its value between two
        // System.currentTimeMillis reads.
        assertTrue(RemoteConfigHelper(0).currentTime() in before..System.currentTimeMillis())
        // passThrough returns its argument unchanged.
        assertEquals(42L, RemoteConfigHelper(0).passThrough(42L))
    }

    @Test
    fun extractorOutputAndInertHooks() {
        val index = object : SeekIndex {}
        // Kind 8 throws UnsupportedOperationException from newStorage, onUpdate and onStop.
        val placeholder = RemoteConfigHelper(8)
        listOf({ placeholder.newStorage(1, 2) }, { placeholder.onUpdate(index) }, { placeholder.onStop() })
            .forEach { call -> assertThrows(UnsupportedOperationException::class.java) { call() } }
        val helper = RemoteConfigHelper(0)
        // Kind 0 supplies a sink that discards track data.
        assertTrue(helper.newStorage(1, 2) is DiscardingTrackSink)
        // Under kind 0, each lifecycle hook returns without effect, and getSource and zza both
        // return null.
        helper.apply { onUpdate(index); onStop(); onInit(); onEvent(1L, "label") }
        assertEquals(listOf(null, null), listOf(helper.getSource(), helper.zza("key", "value")))
    }

    @Test
    fun rethrowAndSuccessContinuation() {
        val error = HandledError()
        // rethrow throws the very instance it was given.
        assertSame(error, assertThrows(HandledError::class.java) { RemoteConfigHelper(0).rethrow(error) })
        val task = RemoteConfigHelper(0).then(null)
        // then(null) returns a task that is already complete and successful, with result true.
        assertTrue(task.isComplete && task.isSuccessful)
        assertEquals(true, task.result)
    }

    @Test
    fun measurementFlags() {
        // Flags A and D read the same zzpk value, while B and C read the two zzpe values in order.
        assertEquals(listOf(zzpk.zzb(), zzpe.zza(), zzpe.zzb(), zzpk.zzb()),
            listOf(RemoteConfigHelper.flagA, RemoteConfigHelper.flagB, RemoteConfigHelper.flagC, RemoteConfigHelper.flagD).map { it.zza() })
    }

    @Test
    fun databaseHelperFactory() {
        val holder = ConsentHolder()
        // getInitializer builds a DefaultDatabaseHelper that keeps the context, name, callback and
        // enabled flag exactly as given in the config.
        val helper = RemoteConfigHelper(0).getInitializer(HelperConfig(context, "x.db", holder, true)) as DefaultDatabaseHelper
        assertEquals(listOf(context, "x.db", holder, true), listOf(helper.context, helper.name, helper.callback, helper.enabled))
        // A null database name is rejected with a NullPointerException.
        assertThrows(NullPointerException::class.java) { RemoteConfigHelper(0).getInitializer(HelperConfig(context, null, holder, true)) }
    }

    @Test
    fun httpGetOpener() {
        // Nothing needs to listen on port 9, because creating the connection object does not open
        // a socket.
        val handler = RemoteConfigHelper(0).openConnection2(1500, 2500, "http://127.0.0.1:9/x")
        val connection = handler.delegate as HttpURLConnection
        // The opener reports kind 18 and configures GET, the two timeouts in milliseconds and
        // doInput.
        assertEquals(listOf<Any>(18, "GET", 1500, 2500, true),
            listOf(handler.kind, connection.requestMethod, connection.connectTimeout, connection.readTimeout, connection.doInput))
        // A file URL does not produce an HttpURLConnection, so the cast inside the opener fails.
        assertThrows(ClassCastException::class.java) { RemoteConfigHelper(0).openConnection2(1, 1, "file:///tmp/x") }
    }

    @Test
    fun cacheDateReference() {
        val now = System.currentTimeMillis()
        val minute = 60_000L
        val cached = Date(now - 10 * minute)
        // A null cached date gives status (true, true).
        assertEquals(DateStatus(true, true), RemoteConfigHelper.buildCacheResult(null, Date(now)))
        // A cached date 20 minutes after the reference also gives (true, true), while one 110
        // minutes after it gives (false, false).
        assertEquals(DateStatus(true, true), RemoteConfigHelper.buildCacheResult(cached, Date(now - 30 * minute)))
        assertEquals(DateStatus(false, false), RemoteConfigHelper.buildCacheResult(cached, Date(now - 120 * minute)))
    }
}
