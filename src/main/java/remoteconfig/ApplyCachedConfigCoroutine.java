/*
 * Suspend block that returns the cached value for one ConfigSection from a ConfigRepository, or
 * null while the repository is not yet loaded. Each invoke builds a fresh copy through create and
 * runs it straight to completion.
 */
package remoteconfig;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ApplyCachedConfigCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConfigRepository repository;
    public final ConfigSection section;

    public ApplyCachedConfigCoroutine(ConfigRepository repository, ConfigSection configSection, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.section = configSection;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ApplyCachedConfigCoroutine(this.repository, this.section, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ApplyCachedConfigCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the block was resumed with a failure.
        ResultKt.throwOnFailure(result);
        ConfigRepository repository = this.repository;
        // The loaded flag is read first, so sectionCache is never consulted on an unloaded
        // repository.
        return !repository.loaded ? null : repository.sectionCache.get(this.section);
    }
}
