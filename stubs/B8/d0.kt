// Stand-in for the serialization runtime's String serializer: delegates to kotlinx String.serializer().
package B8

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer

class d0 private constructor() : x8.a_2<String>, KSerializer<String> by String.serializer() {
    companion object {
        @JvmField val a = d0()
    }
}
