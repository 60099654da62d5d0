/*
 * Gives logging.LogLevel the name LogLevel in package core; it is the same type.
 */
package core

typealias LogLevel = logging.LogLevel
