/*
 * Continuation for ConfigRepository.fetch; resuming it stores the result and calls fetch again
 * with this same object.
 */
package remoteconfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigFetchContinuation extends ContinuationImpl {
    public ConfigRepository owner;
    public Object result;
    public int state;
    public final ConfigRepository repository;

    public ConfigFetchContinuation(ConfigRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting only the sign bit keeps the rest of state intact.
        this.state |= Integer.MIN_VALUE;
        return this.repository.fetch(this);
    }
}
