/*
 * Renders a billing result as one log string by naming its numeric response code and adding its c
 * text, for example code 7 with text x gives DebugMessage: x. ErrorCode: ITEM_ALREADY_OWNED.
 */
package L3

object BillingResultDescriber {
    /** Describes a billing result by its debug message and response-code name. */
    @JvmStatic
    fun describe(result: w2.f): String {
        // A code outside the table, such as 9 or -4, falls through to its decimal text.
        val name = when (result.a) {
            -3 -> "SERVICE_TIMEOUT"
            -2 -> "FEATURE_NOT_SUPPORTED"
            -1 -> "SERVICE_DISCONNECTED"
            0 -> "OK"
            1 -> "USER_CANCELED"
            2 -> "SERVICE_UNAVAILABLE"
            3 -> "BILLING_UNAVAILABLE"
            4 -> "ITEM_UNAVAILABLE"
            5 -> "DEVELOPER_ERROR"
            6 -> "ERROR"
            7 -> "ITEM_ALREADY_OWNED"
            8 -> "ITEM_NOT_OWNED"
            12 -> "NETWORK_ERROR"
            else -> result.a.toString()
        }
        return "DebugMessage: ${result.c}. ErrorCode: $name."
    }
}
