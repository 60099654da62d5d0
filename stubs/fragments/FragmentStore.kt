// Stand-in for the AndroidX fragment store: active fragments by their who id.
package fragments

class FragmentStore {
    private val fragments = HashMap<String, Any>()

    fun findByWho(who: String): Any? = fragments[who]

    fun add(who: String, fragment: Any) {
        fragments[who] = fragment
    }
}
