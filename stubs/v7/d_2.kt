// Stand-in for the Flutter auth plugin: its listener detach and the cached credentials.
package v7

open class d_2 {
    /** Detaches the plugin's auth-state listeners; none register here. */
    open fun c() {
    }

    companion object {
        @JvmField
        val i: HashMap<Any?, Any?> = HashMap()
    }
}
