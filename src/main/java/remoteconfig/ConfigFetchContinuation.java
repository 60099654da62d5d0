package remoteconfig;

public final class ConfigFetchContinuation extends V7.c_2 {
    public ConfigRepository owner;
    public Object result;
    public int state;
    public final ConfigRepository repository;

    public ConfigFetchContinuation(ConfigRepository repository, V7.c_2 Continuation) {
        super(Continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of state marks this call as a resumption carrying result.
        this.state |= Integer.MIN_VALUE;
        // The repository continues its fetch from this continuation.
        return this.repository.fetch(this);
    }
}
