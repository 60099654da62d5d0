package app.flow

import flowops.ForwardingCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Scope is unused; collection happens inside the caller's coroutine.
 */
class FlowCollectLambda(
    private val flow: Flow<Any?>,
    private val collector: FlowCollector<Any?>,
) {
    // Collects the flow, forwarding each value through a wrapper around the collector.
    suspend operator fun invoke(scope: CoroutineScope) {
        flow.collect(ForwardingCollector(collector, 2))
    }
}
