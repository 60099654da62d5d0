/*
 * Receives one init call, then timed and labelled events.
 */
package app.logs

interface TraceSink {
    fun onInit()

    fun onEvent(time: Long, label: String)
}
