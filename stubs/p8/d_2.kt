// Stand-in for the coroutine library's Flow under its shrunk name; g collects it.
package p8

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

interface d_2 : Flow<Any?> {
    suspend fun g(collector: FlowCollector<Any?>) = collect(collector)
}
