package remoteconfig;

public final class ConfigSerializerHolderD {
    /**
     * Always returns the same static INSTANCE.
     */
    public final x8.a_2 serializer() {
        return RemoteConfigSerializer.INSTANCE;
    }
}
