/*
 * Continuation for ConfigRepository.fetchWithKeys; when resumed it records the result and
 * re-enters fetchWithKeys with this object.
 */
package remoteconfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchWithKeysContinuation extends ContinuationImpl {
    public ConfigRepository owner;
    public String key;
    public String prefix;
    public Object result;
    public int state;
    public final ConfigRepository repository;

    public FetchWithKeysContinuation(ConfigRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit of state is set; fetchWithKeys receives null for both of its middle
        // arguments.
        this.state |= Integer.MIN_VALUE;
        return ConfigRepository.fetchWithKeys(this.repository, null, null, this);
    }
}
