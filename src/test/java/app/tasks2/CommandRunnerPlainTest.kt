/*
 * Runs CommandRunner branches that need no Android runtime, calling run() directly and checking
 * recorded effects on collaborators and completion sources. A shared helper builds a player whose
 * timeline and period ids come from simple test objects. Several tests pair a succeeding case with
 * a failing one, so both completion paths of the same command are covered.
 */
package app.tasks2

import com.google.android.gms.tasks.TaskCompletionSource
import java.io.IOException
import org.junit.Assert.*
import org.junit.Test

class CommandRunnerPlainTest {
    private fun tcs() = TaskCompletionSource<Any?>()

    /**
     * Each call builds a new player from scratch, so tests never share its recorded state.
     */
    private fun player() = r0.C_2(r0.d0(k0.P_2(), H0.D("old"), 0L, 0L))

    @Test
    fun executorDeliversValue() {
        val got = ArrayList<e.r_2>()
        val value = e.r_2()
        // The executor runs work immediately, so the value must already be delivered when run()
        // returns.
        CommandRunner(1, e.i_2({ it.run() }, { got.add(it) }), value).run()
        assertEquals(listOf(value), got)
    }

    @Test
    fun playbackInfoAppliedWhenAcksReachZero() {
        val timeline = r0.i0_2(arrayOf(k0.P_2(mapOf("u" to 500_000L))))
        val player = player().apply {
            I = 3
            p.add(r0.z_2(k0.P_2()))
        }
        val info = r0.d0(timeline, H0.D("u"), 2_000_000L, 0L)
        // Counts still remain, so no update is published, but X already takes the 4 from this
        // command.
        CommandRunner(10, player, r0.G(2, true, 4, info)).run()
        assertTrue(player.updates.isEmpty())
        assertEquals(4, player.X)
        CommandRunner(10, player, r0.G(1, false, 0, info)).run()
        // The update keeps true and 4 from the first command even though the second passes false
        // and 0, and 2_500_000 is the 2_000_000 position plus the 500_000 the timeline holds for
        // "u".
        assertEquals(listOf(info, 1, true, 4, 2_500_000L, -1), player.updates.single())
        // The period list entry must now refer to the new timeline's first period instance.
        assertSame(timeline.h[0], (player.p[0] as r0.z_2).b)
        assertFalse(player.Y)
    }

    @Test
    fun audioEventReachesListeners() {
        val player = player()
        val got = ArrayList<Any?>()
        player.F = listOf<(Any?) -> Unit>({ got.add(it) })
        val event = r0.b_2()
        // Code 17 is expected to pass the event unchanged to every function in player.F.
        CommandRunner(17, N0.E_2(r0.C_2.ComponentListener(player)), event).run()
        assertEquals(listOf(event), got)
    }

    @Test
    fun valueToTaskBothPaths() {
        val ok = tcs()
        // The supplier's value 42 becomes the task result.
        CommandRunner(22, t5.n_2 { 42 }, ok).run()
        assertEquals(42, ok.task.result)
        val failed = tcs()
        // An IOException from the supplier must fail the task with that same exception type.
        CommandRunner(22, t5.n_2 { throw IOException("x") }, failed).run()
        assertTrue(failed.task.exception is IOException)
    }

    @Test
    fun authPluginResetClearsOnlyAfterDetach() {
        // i is shared across instances, so the entry added here is visible to both runs below.
        v7.d_2.i["k"] = "credential"
        val failing = object : v7.d_2() {
            override fun c() = throw IllegalStateException("detach")
        }
        val failed = tcs()
        CommandRunner(23, failing, failed).run()
        // When c() throws, the task fails and the map must still hold its one entry, so clearing
        // comes only after c() succeeds.
        assertTrue(failed.task.exception is IllegalStateException)
        assertEquals(1, v7.d_2.i.size)
        val done = tcs()
        CommandRunner(23, v7.d_2(), done).run()
        assertTrue(done.task.isSuccessful)
        assertTrue(v7.d_2.i.isEmpty())
    }

    @Test
    fun errorCallbackGetsError() {
        var got: Any? = null
        val callback: (Any?) -> Any? = { got = it; null }
        val error = Q5.PurchasesError(Q5.PurchasesErrorCode.StoreProblemError, "m")
        // The callback must receive the identical error object.
        CommandRunner(28, callback, error).run()
        assertSame(error, got)
    }

    @Test
    fun pluginResetCompletesTask() {
        val done = tcs()
        CommandRunner(29, y7.f(), done).run()
        assertTrue(done.task.isSuccessful)
        val failed = tcs()
        // Code 30 is expected to fail the task when e() throws, while code 29 on a normal instance
        // succeeds.
        CommandRunner(30, object : y7.f() {
            override fun e() = throw IllegalStateException("reset")
        }, failed).run()
        assertTrue(failed.task.exception is IllegalStateException)
    }
}
