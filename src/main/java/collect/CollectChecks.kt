/*
 * Precondition checks that throw with a message naming the bad input. checkEntryNotNull tests the
 * key first, so an entry with both parts null reports the null key.
 */
package collect

object CollectChecks {
    @JvmStatic
    fun checkEntryNotNull(key: Any?, value: Any?) {
        if (key == null) {
            throw NullPointerException("null key in entry: null=$value")
        }
        if (value == null) {
            throw NullPointerException("null value in entry: $key=null")
        }
    }

    @JvmStatic
    fun checkNonnegative(value: Int, name: String): Int {
        if (value < 0) {
            throw IllegalArgumentException("$name cannot be negative but was: $value")
        }
        return value
    }
}
