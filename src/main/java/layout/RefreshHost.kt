/*
 * Declares a host that exposes a Target, a single-method interface with refresh.
 */
package layout

interface RefreshHost {
    val target: Target

    fun interface Target {
        fun refresh()
    }
}
