// Stand-in for the Flutter method-call result.
package messaging

interface ResultSink {
    fun success(result: Any?)

    fun error(code: String?, message: String?, details: Any?)
}
