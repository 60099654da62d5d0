package keys

import app.attributes.PrimaryFlagAttribute

/** Device-identifier attribute name; the same string as PrimaryFlagAttribute.key. */
class PrimaryFlagKey private constructor() {
    val key: String
        get() = PrimaryFlagAttribute.key

    companion object {
        @JvmField
        val instance = PrimaryFlagKey()
    }
}
