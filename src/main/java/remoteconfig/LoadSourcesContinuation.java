package remoteconfig;

import java.util.List;

public final class LoadSourcesContinuation extends V7.c_2 {
    public ConfigSection section;
    public List sources;
    public Object result;
    public int state;
    public final ConfigRepository repository;

    public LoadSourcesContinuation(ConfigRepository repository, V7.c_2 Continuation) {
        super(Continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of state marks this call as a resumption.
        this.state |= Integer.MIN_VALUE;
        // Only this continuation carries data into the resumed call; both other arguments are
        // null.
        return ConfigRepository.loadSources(this.repository, null, null, this);
    }
}
