/*
 * Receives track storage requests by id and type, seek index updates, and a stop signal.
 */
package app.extract

interface OutputSink {
    fun newStorage(id: Int, type: Int): TrackSink

    fun onUpdate(index: SeekIndex)

    fun onStop()
}
