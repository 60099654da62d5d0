package remoteconfig;

public final class ConfigRecordSerializer {
    /**
     * Always returns the same static INSTANCE.
     */
    public final x8.a_2 serializer() {
        return ConfigRecordSerializerImpl.INSTANCE;
    }
}
