/*
 * Runs one remote-config fetch for each call: refresh asks the repository to fetch and reports
 * itself as suspended. When it is handed its own resuming frame, it clears the frame's sign bit,
 * rethrows a failed result and takes its refresher from the frame.
 */
package remoteconfig;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The refresh loop: each resume of its frame runs one fetch round, then waits for the next one.
 */
public final class ConfigRefresher {
    public final ConfigRepository repository;

    public ConfigRefresher(ConfigRepository repository) {
        this.repository = repository;
    }

    public static Object refresh(ConfigRefresher refresher, ContinuationImpl continuation) {
        if (continuation instanceof RefreshContinuation && ((RefreshContinuation) continuation).state < 0) {
            RefreshContinuation frame = (RefreshContinuation) continuation;
            // Clearing the sign bit drops the frame's resuming mark before its saved refresher is
            // used.
            frame.state &= Integer.MAX_VALUE;
            ResultKt.throwOnFailure(frame.result);
            refresher = frame.owner != null ? frame.owner : frame.repository;
        }
        refresher.repository.fetch(null);
        // Whatever fetch returns is dropped; the caller always gets COROUTINE_SUSPENDED.
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
