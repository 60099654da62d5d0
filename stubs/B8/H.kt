// Stand-in for the serialization runtime's map serializer: delegates to kotlinx MapSerializer.
package B8

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer

class H<K, V>(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>) :
    x8.a_2<Map<K, V>>,
    KSerializer<Map<K, V>> by MapSerializer(keySerializer, valueSerializer)
