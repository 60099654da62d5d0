/*
 * Continuation for ConfigRepository.loadCache; resuming it stores the result, sets the sign bit of
 * state while keeping its other bits, and calls loadCache again with itself.
 */
package remoteconfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadCacheContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final ConfigRepository repository;

    public LoadCacheContinuation(ConfigRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.repository.loadCache(this);
    }
}
