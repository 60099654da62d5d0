/*
 * A stateless singleton with no members; its one instance is the only value of its type.
 */
package core

object Completed
