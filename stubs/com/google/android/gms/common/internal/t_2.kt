// Stand-in for Google Play services' argument checks.
package com.google.android.gms.common.internal

/**
 * Returns the checked value or throws.
 */
object t_2 {
    @JvmStatic
    fun h(value: Any?): Any = value ?: throw NullPointerException("null reference")

    @JvmStatic
    fun e(value: String?): String {
        if (value.isNullOrEmpty()) {
            throw IllegalArgumentException("Given String is empty or null")
        }
        return value
    }
}
