package app.tasks2

// Log intent: which short markers open a line, and (through b6.LogIntentLevels) which level it is written at.
enum class LogIntent(private vararg val parts: String) {
    DEBUG("[debug]"),
    USER("[user]"),
    GOOGLE_ERROR("[google]", "[error]"),
    AMAZON_ERROR("[amazon]", "[error]");

    fun prefixParts(): List<String> = parts.toList()
}
