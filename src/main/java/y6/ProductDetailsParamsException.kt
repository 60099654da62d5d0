/*
 * An Exception subclass that passes its message and cause, either of which may be null, straight
 * to its base class.
 */
package y6

class ProductDetailsParamsException(message: String?, cause: Throwable?) : Exception(message, cause)
