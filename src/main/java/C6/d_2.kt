package C6

enum class d_2 {
    NON_SUBSCRIPTION,
    SUBSCRIPTION,
    UNKNOWN;

    fun a(): String = name
}
