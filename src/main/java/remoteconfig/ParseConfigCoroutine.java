/*
 * Suspend block that turns a fetched payload into a RemoteConfig and applies it to a
 * ConfigRepository. The payload bytes are decoded to text and parsed with
 * app.tasks2.JsonFormat.json and the RemoteConfig serializer. The result is applied under
 * repository.lock only if fetchGeneration still equals the captured generation. Parse and decode
 * failures are logged and leave the cached configuration in place. Once the try is entered,
 * endFetch(generation) runs on every exit path.
 */
package remoteconfig;

import java.util.Date;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;

public final class ParseConfigCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final backend.PayloadBundle fetcher;
    public final ConfigRepository repository;
    public final CachedConfig cachedConfig;
    public final int generation;
    public final Date fetchTime;

    public ParseConfigCoroutine(backend.PayloadBundle payloadBundle, ConfigRepository repository, int generation, CachedConfig cached, Date fetchTime, Continuation continuation) {
        super(2, continuation);
        this.fetcher = payloadBundle;
        this.repository = repository;
        this.generation = generation;
        this.cachedConfig = cached;
        this.fetchTime = fetchTime;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ParseConfigCoroutine(this.fetcher, this.repository, this.generation, this.cachedConfig, this.fetchTime, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ParseConfigCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // This check sits before the try, so a failed resume throws without calling endFetch.
        ResultKt.throwOnFailure(result);
        try {
            try {
                // RemoteConfig.Companion is a ConfigSerializerHolderD, whose serializer() returns
                // RemoteConfigSerializer.INSTANCE.
                ConfigSerializerHolderD companion = RemoteConfig.Companion;
                byte[] payload = this.fetcher.data;
                Json json = app.tasks2.JsonFormat.json;
                // decodeToString reads the bytes as UTF-8 and puts the replacement character in
                // place of malformed sequences instead of throwing.
                RemoteConfig remoteConfig = (RemoteConfig) json.decodeFromString(companion.serializer(), StringsKt.decodeToString(payload));
                ConfigRepository repository = this.repository;
                Object lock = repository.lock;
                int generation = this.generation;
                CachedConfig cached = this.cachedConfig;
                backend.PayloadBundle payloadBundle = this.fetcher;
                Date fetchTime = this.fetchTime;
                synchronized (lock) {
                    if (repository.fetchGeneration.get() == generation) {
                        // This path passes the cached record, the payload bundle and the fetch
                        // time along with the parsed config.
                        ConfigRepository.applyConfig(repository, cached, remoteConfig, payloadBundle, fetchTime);
                    }
                }
            } catch (SerializationException parseError) {
                // After logging, execution falls through to endFetch and returns Unit, so the
                // caller sees no failure.
                app.tasks2.Logger.INSTANCE.e("Failed to parse remote config response. Keeping the cached configuration.", parseError);
            } catch (backend.PayloadDecodeException decodeError) {
                app.tasks2.Logger.INSTANCE.e("Failed to decode remote config response. Keeping the cached configuration.", decodeError);
            }
        } catch (Throwable th) {
            // Any other throwable still ends the fetch before propagating.
            this.repository.endFetch(this.generation);
            throw th;
        }
        this.repository.endFetch(this.generation);
        return Unit.INSTANCE;
    }
}
