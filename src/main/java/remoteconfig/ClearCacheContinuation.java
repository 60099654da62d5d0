package remoteconfig;

public final class ClearCacheContinuation extends V7.c_2 {
    public ConfigSection section;
    public ConfigRepository owner;
    public Object result;
    public int state;
    public final ConfigRepository repository;

    public ClearCacheContinuation(ConfigRepository repository, V7.c_2 Continuation) {
        super(Continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of state marks this call as a resumption.
        this.state |= Integer.MIN_VALUE;
        // Only this continuation carries data into the resumed call; the section argument is null.
        return ConfigRepository.clearCache(this.repository, null, this);
    }
}
