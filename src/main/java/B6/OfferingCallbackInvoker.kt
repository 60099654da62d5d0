/*
 * Invoking it passes the value unchanged to the callback's sink.receive.
 */
package B6

class OfferingCallbackInvoker(private val callback: W6.PlacementOfferingCallback, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        callback.sink.receive(value)
    }
}
