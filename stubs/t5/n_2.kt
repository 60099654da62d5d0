// Stand-in for a deferred value computation handed to a task.
package t5

class n_2(private val block: () -> Any?) {
    fun a(): Any? = block()
}
