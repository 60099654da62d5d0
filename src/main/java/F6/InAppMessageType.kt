/*
 * The in-app message types; BILLING_ISSUES is the only one.
 */
package F6

enum class InAppMessageType { BILLING_ISSUES }
