/*
 * Suspend block that applies a RemoteConfig to a ConfigRepository and then ends that fetch. The
 * apply runs under repository.lock, and only when fetchGeneration still equals the generation
 * captured at construction. A fetch whose generation has since changed therefore applies nothing.
 * endFetch(generation) runs whether applying succeeds or throws.
 */
package remoteconfig;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FinishFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConfigRepository repository;
    public final RemoteConfig config;
    public final int generation;

    public FinishFetchCoroutine(ConfigRepository repository, int generation, RemoteConfig remoteConfig, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.generation = generation;
        this.config = remoteConfig;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new FinishFetchCoroutine(this.repository, this.generation, this.config, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FinishFetchCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            ConfigRepository repository = this.repository;
            Object lock = repository.lock;
            int generation = this.generation;
            RemoteConfig remoteConfig = this.config;
            synchronized (lock) {
                // If generation 4 was captured but fetchGeneration now reads 5, the config is
                // dropped.
                if (repository.fetchGeneration.get() == generation) {
                    // Unlike the parse path, no cached record, payload or fetch time is passed,
                    // only the config.
                    ConfigRepository.applyConfig(repository, null, remoteConfig, null, null);
                }
            }
        } catch (Throwable th) {
            // Ends the fetch before rethrowing, so a failure still closes this generation's fetch.
            this.repository.endFetch(this.generation);
            throw th;
        }
        this.repository.endFetch(this.generation);
        return Unit.INSTANCE;
    }
}
