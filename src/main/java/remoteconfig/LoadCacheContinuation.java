package remoteconfig;

public final class LoadCacheContinuation extends V7.c_2 {
    public Object result;
    public int state;
    public final ConfigRepository repository;

    public LoadCacheContinuation(ConfigRepository repository, V7.c_2 Continuation) {
        super(Continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of state marks this call as a resumption.
        this.state |= Integer.MIN_VALUE;
        // The repository continues loading its cache from this continuation.
        return this.repository.loadCache(this);
    }
}
