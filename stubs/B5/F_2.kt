// Stand-in for the coroutine library's forwarding collector under its shrunk name.
package B5

typealias F_2 = flowops.ForwardingCollector
