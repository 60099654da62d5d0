/*
 * Lets purchases code refer to the shared LogLevel enum directly.
 */
package purchases

typealias LogLevel = logging.LogLevel
