// Stand-in for the coroutine FlowCollector type (served by kotlinx-coroutines).
package streams

typealias MessageFlow = kotlinx.coroutines.flow.FlowCollector<Any?>
