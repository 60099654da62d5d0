// Stand-in for the WebView plugin's reply callbacks; kind 4 ignores the reply result.
package functions

class NoOpCallback(@JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
    }
}
