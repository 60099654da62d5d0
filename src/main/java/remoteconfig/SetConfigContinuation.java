/*
 * Continuation for ConfigRepository.setConfig holding section and key fields; resuming it calls
 * setConfig again with itself.
 */
package remoteconfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetConfigContinuation extends ContinuationImpl {
    public ConfigRepository owner;
    public ConfigSection section;
    public String key;
    public Object result;
    public int state;
    public final ConfigRepository repository;

    public SetConfigContinuation(ConfigRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is added to state; setConfig gets null for both of its first two
        // arguments.
        this.state |= Integer.MIN_VALUE;
        return this.repository.setConfig(null, null, this);
    }
}
