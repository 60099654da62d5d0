/*
 * Continuation for ConfigRepository.loadSources, with section and sources fields alongside the
 * result and state.
 */
package remoteconfig;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadSourcesContinuation extends ContinuationImpl {
    public ConfigSection section;
    public List sources;
    public Object result;
    public int state;
    public final ConfigRepository repository;

    public LoadSourcesContinuation(ConfigRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is added to state; loadSources is re-entered with null in both middle
        // arguments.
        this.state |= Integer.MIN_VALUE;
        return ConfigRepository.loadSources(this.repository, null, null, this);
    }
}
