/*
 * Holds a DiagnosticsTracker, which records each PurchasesError it is given.
 */
package T4

class h_2(@JvmField val a: X4.DiagnosticsTracker)
