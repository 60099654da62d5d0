/*
 * Gives logging.LogLevel the name LogLevel in package common; it is the same type.
 */
package common

typealias LogLevel = logging.LogLevel
