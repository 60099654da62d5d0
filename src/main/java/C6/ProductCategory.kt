package C6

enum class ProductCategory {
    NON_SUBSCRIPTION,
    SUBSCRIPTION,
    UNKNOWN;

    fun a(): String = name
}
