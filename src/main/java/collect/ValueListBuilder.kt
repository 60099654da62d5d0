/*
 * Base of builders whose add returns a builder, so calls can be chained.
 */
package collect

abstract class ValueListBuilder {
    abstract fun add(element: Any?): ValueListBuilder
}
