package messages

import purchases.LogIntent

/**
 * A log message built only when it is written; [kind] selects the text.
 */
class IntentMessage(intent: LogIntent, val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        20 -> "Skipping purchase sync: syncing is turned off in the configuration."
        else -> "Syncing pending purchases."
    }
}
