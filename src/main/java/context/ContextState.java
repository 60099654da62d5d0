/*
 * Holds an Android Context together with shared flags: a readiness AtomicBoolean that starts false
 * and three AtomicReference statuses that each start at UNKNOWN. The atomic types let separate
 * threads read and swap these values without a common lock.
 */
package context;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class ContextState {
    public final AtomicBoolean ready = new AtomicBoolean(false);
    public final AtomicReference<PrimaryStatus> primaryStatus = new AtomicReference<>(PrimaryStatus.UNKNOWN);
    public final AtomicReference<SecondaryStatus> secondaryStatus = new AtomicReference<>(SecondaryStatus.UNKNOWN);
    public final AtomicReference<TertiaryStatus> tertiaryStatus = new AtomicReference<>(TertiaryStatus.UNKNOWN);

    public final Context context;

    public ContextState(Context context) {
        this.context = context;
    }
}
