/*
 * Dispatch mode enum whose only value is DEFAULT.
 */
package purchases

enum class DispatchMode {
    DEFAULT,
}
