/*
 * Gives backend.Delay a second name in app.tasks2; both name the same type.
 */
package app.tasks2

typealias PurchaseUpdateReason = backend.Delay
