// Stand-in for the coroutine library's FlowCollector under its shrunk name.
package b2

import kotlinx.coroutines.flow.FlowCollector

fun interface i_2 : FlowCollector<Any?>
