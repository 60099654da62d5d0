// Stand-in for the Flutter consent plugin's reply channel.
package app.bridge

fun interface ConsentMessenger {
    fun complete(result: Any?)
}
