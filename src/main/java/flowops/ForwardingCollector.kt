package flowops

import kotlinx.coroutines.flow.FlowCollector

/** Passes each value on to [downstream] unchanged, whatever the kind. */
class ForwardingCollector(private val downstream: FlowCollector<Any?>, kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit(value)
    }
}
