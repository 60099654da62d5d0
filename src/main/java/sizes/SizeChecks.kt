/*
 * Rejects NaN and infinite floats with an IllegalArgumentException that names the value; finite
 * values come back unchanged.
 */
package sizes

object SizeChecks {
    @JvmStatic
    fun checkFinite(name: String, value: Float): Float {
        if (value.isNaN() || value.isInfinite()) {
            throw IllegalArgumentException("$name must be finite but was $value")
        }
        return value
    }
}
