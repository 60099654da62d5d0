/*
 * Checks that InvokeFunctionLambda runs its block exactly once when it is invoked with a coroutine
 * scope.
 */
package app.callbacks

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class InvokeFunctionTest {
    @Test fun runsBlockOnce() = runBlocking {
        var count = 0
        InvokeFunctionLambda { count++ }.invoke(this)
        assertEquals(1, count)
    }
}
