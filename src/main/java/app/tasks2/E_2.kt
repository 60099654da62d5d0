package app.tasks2

// Log intent: which short markers open a line, and (through b6.G) which level it is written at.
enum class E_2(private vararg val parts: String) {
    DEBUG("[debug]"),
    USER("[user]"),
    GOOGLE_ERROR("[google]", "[error]"),
    AMAZON_ERROR("[amazon]", "[error]");

    fun prefixParts(): List<String> = parts.toList()
}
