// Stand-in for the AndroidX fragment store: active fragments by their who id.
package fragments

import fragment.Fragment

class FragmentStore {
    private val fragments = HashMap<String, Fragment>()

    fun findByWho(who: String): Fragment? = fragments[who]

    fun add(who: String, fragment: Fragment) {
        fragments[who] = fragment
    }
}
