// Stand-in for the Flutter auth plugin: its listener detach and the cached credentials.
package v7

open class d_2 {
    @JvmField val listeners = ArrayList<Any?>()

    /** Detaches the plugin's auth-state listeners. */
    open fun c() {
        listeners.clear()
    }

    companion object {
        @JvmField
        val i: HashMap<Any?, Any?> = HashMap()
    }
}
