// Stand-in for the media player's posted state update; kind 1 publishes the new background state.
package n0

class b_2(private val st: K0.w_2, private val step: Any?, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            st.e = step
        }
    }
}
