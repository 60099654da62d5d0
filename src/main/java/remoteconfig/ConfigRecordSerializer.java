/*
 * Hands out the shared ConfigRecordSerializerImpl instance as a kotlinx KSerializer.
 */
package remoteconfig;

import kotlinx.serialization.KSerializer;

public final class ConfigRecordSerializer {
    public final KSerializer serializer() {
        return ConfigRecordSerializerImpl.INSTANCE;
    }
}
