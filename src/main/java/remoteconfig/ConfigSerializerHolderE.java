/*
 * Supplies the shared SecondaryConfigSerializer instance as a kotlinx KSerializer.
 */
package remoteconfig;

import kotlinx.serialization.KSerializer;

public final class ConfigSerializerHolderE {
    public final KSerializer serializer() {
        return SecondaryConfigSerializer.INSTANCE;
    }
}
