package remoteconfig;

public final class ConfigSerializerHolderE {
    /**
     * Always returns the same static INSTANCE.
     */
    public final x8.a_2 serializer() {
        return SecondaryConfigSerializer.INSTANCE;
    }
}
