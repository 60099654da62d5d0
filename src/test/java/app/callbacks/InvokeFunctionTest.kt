package app.callbacks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import m8.A_2
import org.junit.Assert.assertEquals
import org.junit.Test

class InvokeFunctionTest {
    @Test fun runsBlockOnce() = runBlocking {
        var count = 0
        InvokeFunctionLambda { count++ }.invoke(object : A_2, CoroutineScope by this {})
        assertEquals(1, count)
    }
}
