// Stand-in for the media player's background state holder: f the state, c its handler wrapper, e the published state.
package K0

class w_2(@JvmField var f: Any?, @JvmField var c: Any?) {
    @JvmField var e: Any? = null
}
