package app.tasks

/** A registry request: the entry to store under id, or null for none. */
class Request(private val id: String, private val entry: Any?) {
    fun getId(): String = id

    fun getEntry(): Any? = entry
}
