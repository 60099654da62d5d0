/*
 * Wraps one Q5.ProductType, exposed to Java as a plain field.
 */
package A6

class ProductQueryParams(@JvmField val productType: Q5.ProductType)
