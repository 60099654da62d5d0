/*
 * Another name for the shared LogLevel enum, used by purchases code.
 */
package purchases

typealias Verbosity = logging.LogLevel
