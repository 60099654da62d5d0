package multimap

import collect.CompactMap

/** Header values by name; [map] stays null until the first entry. */
class MultimapBuilder(expectedKeys: Int) {
    @JvmField
    var map: CompactMap<Any?, Any?>? = null
}
