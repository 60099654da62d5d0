package app.flow

import B5.F_2
import b2.i_2
import m8.A_2
import p8.d_2

/**
 * Scope is unused; collection happens inside the caller's coroutine.
 */
class FlowCollectLambda(
    private val flow: d_2,
    private val collector: i_2,
) {
    // Collects the flow, forwarding each value through a wrapper around the collector.
    suspend operator fun invoke(scope: A_2) {
        flow.g(F_2(collector, 2))
    }
}
