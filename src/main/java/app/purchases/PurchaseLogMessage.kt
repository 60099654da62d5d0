/*
 * Builds one log line on demand: the scope's prefix parts joined with no separator, a space, then
 * a template picked by kind and filled with oldUserId and currentUserId in that order. Only kinds
 * 0 and 1 use the two fields as user IDs; the other templates take a token, purchase, store user
 * ID or hash through the same two slots.
 */
package app.purchases

import app.tasks2.LogCategory

class PurchaseLogMessage(
    private val scope: LogCategory,
    private val oldUserId: String,
    private val currentUserId: String,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                return "${scope.prefixParts().joinToString("")} " + "Successfully aliased old user ID %s to current user ID %s.".format(
                    oldUserId,
                    currentUserId
                )
            }

            1 -> {
                return "${scope.prefixParts().joinToString("")} " + "Not sending CustomerInfo to listener: it belongs to a previous user (%s), current user is %s.".format(
                    oldUserId, currentUserId
                )
            }

            2 -> {
                return "${scope.prefixParts().joinToString("")} " + "Syncing purchase with token %s, for store user ID %s".format(
                    oldUserId, currentUserId
                )
            }

            // For example, kind 3 with "p1" and "true" reads "prefix Purchase p1 synced true".
            3 -> {
                return "${scope.prefixParts().joinToString("")} " + "Purchase %s synced %s".format(
                    oldUserId, currentUserId
                )
            }

            4 -> {
                return "${scope.prefixParts().joinToString("")} " + "Skipping syncing purchase %s for store user ID %s. It has already been posted".format(
                    oldUserId, currentUserId
                )
            }

            else -> {
                // Any kind outside 0 to 4 lands here.
                return "${scope.prefixParts().joinToString("")} " + "Saving token %s with hash %s".format(
                    oldUserId, currentUserId
                )
            }
        }
    }
}
