/*
 * Records when a purchase session started, as a java.util.Date.
 */
package pending

import java.util.Date

data class PurchaseSession(val startTime: Date)
