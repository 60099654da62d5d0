package remoteconfig;

public abstract class ConfigStateHolder {
    public static final B8.H configStateFlow;

    static {
        // Built once at class load from ConfigState's serializer.
        configStateFlow = c4.u_2.a(B8.d0.a, ConfigState.Companion.serializer());
    }
}
