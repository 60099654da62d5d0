/*
 * Customer center display modes; FULL_SCREEN is the only one.
 */
package app.customercenter.events

enum class CustomerCenterDisplayMode {
    FULL_SCREEN,
}
