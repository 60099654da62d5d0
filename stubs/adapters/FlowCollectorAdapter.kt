// Stand-in for the forwarding flow collector: the project's flowops.ForwardingCollector.
package adapters

typealias FlowCollectorAdapter = flowops.ForwardingCollector
