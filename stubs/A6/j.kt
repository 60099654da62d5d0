// Stand-in for the DataStore actor's onComplete callback.
package A6

fun interface j {
    fun invoke(cause: Throwable?)
}
