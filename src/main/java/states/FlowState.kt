/*
 * An enum with a single constant, NONE, and no other members.
 */
package states

enum class FlowState {
    NONE
}
