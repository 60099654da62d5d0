// Stand-in for AndroidX lifecycle-viewmodel's CreationExtras: a key/value map handed to factories.
package viewmodelextras

open class CreationExtras {
    @JvmField val map: MutableMap<Any?, Any?> = LinkedHashMap()
}

class MutableCreationExtras(initial: CreationExtras) : CreationExtras() {
    init {
        map.putAll(initial.map)
    }
}
