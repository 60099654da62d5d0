/*
 * Suspend block that records a completed fetch on a ConfigRepository without applying a new
 * config. Under repository.lock, and only when fetchGeneration still equals the captured
 * generation, it stamps the fetch status. Given a fetch time, it also rewrites the stored cache
 * record with that time. endFetch(generation) then runs on success or failure.
 */
package remoteconfig;

import java.util.Date;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class UpdateFetchTimeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConfigRepository repository;
    public final Date fetchTime;
    public final int generation;

    public UpdateFetchTimeCoroutine(ConfigRepository repository, int generation, Date fetchTime, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.generation = generation;
        this.fetchTime = fetchTime;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new UpdateFetchTimeCoroutine(this.repository, this.generation, this.fetchTime, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UpdateFetchTimeCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            ConfigRepository repository = this.repository;
            Object lock = repository.lock;
            int generation = this.generation;
            Date fetchTime = this.fetchTime;
            synchronized (lock) {
                if (repository.fetchGeneration.get() == generation) {
                    // lastFetchDate takes the current clock, not fetchTime; fetchTime goes only
                    // into the cached record below.
                    repository.lastFetchDate = new Date();
                    repository.lastFetchError = null;
                    repository.hasFetched = true;
                    if (fetchTime != null) {
                        CachedConfig cached = repository.cacheStore.read();
                        // With no cached record nothing is written, so a fetch time never creates
                        // a cache entry on its own.
                        if (cached != null) {
                            // The time is stored as epoch milliseconds from Date.getTime.
                            repository.cacheStore.write(CachedConfig.withFetchTime(cached, Long.valueOf(fetchTime.getTime())));
                        }
                    }
                }
            }
        } catch (Throwable th) {
            // Ends the fetch before rethrowing.
            this.repository.endFetch(this.generation);
            throw th;
        }
        this.repository.endFetch(this.generation);
        return Unit.INSTANCE;
    }
}
