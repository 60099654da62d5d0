package app.flow

import b2.i_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import m8.A_2
import org.junit.Assert.assertEquals
import org.junit.Test
import p8.d_2

class FlowCollectTest {
    @Test fun collectsEveryValueInOrder() = runBlocking {
        val got = mutableListOf<Any?>()
        val flow = object : d_2, Flow<Any?> by flowOf(1, 2, 3) {}
        FlowCollectLambda(flow, i_2 { got += it }).invoke(object : A_2, CoroutineScope by this {})
        assertEquals(listOf(1, 2, 3), got)
    }
}
