package b6

/** Rethrows a throwable on the thread that runs it (kind 0), so a failed command surfaces there. */
class RethrowTask(private val t: Throwable, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            throw t
        }
    }
}
