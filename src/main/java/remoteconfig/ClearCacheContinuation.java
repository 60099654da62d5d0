/*
 * Continuation passed to ConfigRepository.clearCache; resuming it stores the result and re-enters
 * clearCache with this same object.
 */
package remoteconfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearCacheContinuation extends ContinuationImpl {
    public ConfigSection section;
    public ConfigRepository owner;
    public Object result;
    public int state;
    public final ConfigRepository repository;

    public ClearCacheContinuation(ConfigRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit of state is set, so its lower bits are kept; clearCache receives null
        // as its second argument.
        this.state |= Integer.MIN_VALUE;
        return ConfigRepository.clearCache(this.repository, null, this);
    }
}
