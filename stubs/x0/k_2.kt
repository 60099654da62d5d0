// Stand-in for the streaming playlist tracker: playlist URL -> its playlist bundle.
package x0

class k_2(@JvmField val b: Tracker) {
    class Tracker(@JvmField val d: MutableMap<Any?, Any?>)
}
