/*
 * Continuation for ConfigRefresher.refresh that calls refresh again with itself when resumed.
 */
package remoteconfig;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public ConfigRefresher owner;
    public Object result;
    public int state;
    public final ConfigRefresher repository;

    public RefreshContinuation(ConfigRefresher refresher, ContinuationImpl continuation) {
        super(continuation);
        this.repository = refresher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set; the lower bits of state are kept.
        this.state |= Integer.MIN_VALUE;
        ConfigRefresher.refresh(this.repository, this);
        // COROUTINE_SUSPENDED is returned whatever refresh returns, so resumption always reports
        // this continuation as still suspended.
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
