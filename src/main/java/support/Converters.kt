/*
 * Provides static helpers: an unmodifiable snapshot of an item's values, which later changes to
 * item.values do not reach, and conversions to auth errors for a missing user or a caught
 * exception.
 */
package support

import hybrid.common.util.noCurrentUserError
import hybrid.common.util.toAuthError
import model.Item

object Converters {
    /** A read-only copy of the item's values. */
    @JvmStatic
    fun toList(item: Item): List<Any?> = java.util.Collections.unmodifiableList(ArrayList(item.values))

    @JvmStatic
    fun userMissingError(): Throwable = noCurrentUserError()

    @JvmStatic
    fun fromException(e: Exception): Throwable = e.toAuthError()
}
