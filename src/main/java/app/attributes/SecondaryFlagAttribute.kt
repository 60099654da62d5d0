/*
 * An attribute key beginning with a literal dollar sign, like the other attribute keys.
 */
package app.attributes

object SecondaryFlagAttribute {
    const val key: String = "\$secondaryFlag"
}
