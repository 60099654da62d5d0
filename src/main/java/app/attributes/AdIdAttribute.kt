/*
 * An attribute key; the escaped dollar sign is part of the string.
 */
package app.attributes

object AdIdAttribute {
    const val key: String = "\$amazonAdId"
}
