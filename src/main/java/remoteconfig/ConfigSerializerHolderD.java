/*
 * Supplies the shared RemoteConfigSerializer instance as a kotlinx KSerializer.
 */
package remoteconfig;

import kotlinx.serialization.KSerializer;

public final class ConfigSerializerHolderD {
    public final KSerializer serializer() {
        return RemoteConfigSerializer.INSTANCE;
    }
}
