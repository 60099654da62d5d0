package keys

import app.attributes.AdIdAttribute

/** Device-identifier attribute name; the same string as AdIdAttribute.key. */
class AppKey private constructor() {
    val key: String
        get() = AdIdAttribute.key

    companion object {
        @JvmField
        val instance = AppKey()
    }
}
