package keys

import app.attributes.SecondaryFlagAttribute

/** Device-identifier attribute name; the same string as SecondaryFlagAttribute.key. */
class SecondaryFlagKey private constructor() {
    val key: String
        get() = SecondaryFlagAttribute.key

    companion object {
        @JvmField
        val instance = SecondaryFlagKey()
    }
}
