/*
 * Three product categories; typeName returns the constant's own name unchanged.
 */
package C6

enum class ProductCategory {
    NON_SUBSCRIPTION,
    SUBSCRIPTION,
    UNKNOWN;

    fun typeName(): String = name
}
