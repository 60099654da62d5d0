// Stand-in for the serialization library's nullable serializer.
package B8

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

class O_2<T : Any>(s: KSerializer<T>) : x8.a_2<T?>, KSerializer<T?> by s.nullable
