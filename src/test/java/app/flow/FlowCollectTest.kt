/*
 * Checks that FlowCollectLambda, invoked in a coroutine scope, hands every element of the flow to
 * the collector in emission order.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class FlowCollectTest {
    @Test fun collectsEveryValueInOrder() = runBlocking {
        val got = mutableListOf<Any?>()
        FlowCollectLambda(flowOf(1, 2, 3), FlowCollector { got += it }).invoke(this)
        assertEquals(listOf(1, 2, 3), got)
    }
}
