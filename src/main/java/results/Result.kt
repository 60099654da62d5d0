/*
 * Sealed outcome: Success carries a value and Error a failure, and covariance lets each one fit
 * any Result.
 */
package results

sealed class Result<out S, out E> {
    class Success<out S>(val value: S) : Result<S, Nothing>()

    class Error<out E>(val value: E) : Result<Nothing, E>()
}
