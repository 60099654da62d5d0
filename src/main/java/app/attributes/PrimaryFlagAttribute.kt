/*
 * An attribute key; the backslash keeps the dollar sign literal, not a template.
 */
package app.attributes

object PrimaryFlagAttribute {
    const val key: String = "\$primaryFlag"
}
