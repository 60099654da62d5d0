// Stand-in for the streaming media source's playlist holder.
package x0

class q_2(@JvmField val c: Callback) {
    class Callback(@JvmField val b: Any?)
}
