/*
 * Builds once at class load a kotlinx serializer for maps with String keys and ConfigState values,
 * stored in configStateFlow.
 */
package remoteconfig;

import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public abstract class ConfigStateHolder {
    public static final KSerializer configStateFlow;

    static {
        configStateFlow = BuiltinSerializersKt.MapSerializer(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE), ConfigState.Companion.serializer());
    }
}
