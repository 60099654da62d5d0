/*
 * Keeps remote-config sections in memory by ConfigSection and persists the last response through
 * ConfigCacheStore. fetchWithKeys claims a new fetchGeneration, reads the stored entry, asks
 * source for a body and hands it to ParseConfigCoroutine, or to UpdateFetchTimeCoroutine when
 * source returns null. applyConfig installs a decoded RemoteConfig, records the fetch, persists a
 * new body and bumps latestVersion unless the text matches what was stored. loadCache restores
 * sections from the persisted response, and loadSources, resolveTopicsLookup and applyCachedConfig
 * read them back. clearCache and loadCache take lock, and applyConfig expects its caller to hold
 * it.
 */
package remoteconfig;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.JsonElement;

/**
 * Caches each config section's topic parts and runs fetches by generation: only the latest fetch may apply.
 * A method handed its own continuation with the sign bit of state set is resuming: it clears the bit and
 * takes its arguments from the continuation's saved fields.
 */
public final class ConfigRepository {
    /**
     * Serializes wholesale changes: a clear-and-refill of sectionCache must not interleave with
     * another, though single reads go straight to the concurrent map.
     */
    public final Object lock = new Object();
    /**
     * Raised when each enabled fetch starts; endFetch compares against it, so only the newest
     * fetch clears fetching.
     */
    public final AtomicInteger fetchGeneration = new AtomicInteger();
    /**
     * Counts content changes: applyConfig bumps it on a changed body, and loadCache on each
     * successful restore.
     */
    public final AtomicInteger latestVersion = new AtomicInteger();
    /**
     * Maps each section to its topic names and their JSON parts; putSections rebuilds it
     * wholesale, and clearCache drops one section or all of them.
     */
    public final Map<ConfigSection, Map<String, JsonElement>> sectionCache = new ConcurrentHashMap<>();
    /**
     * Set after a restore or apply; loadCachedSection restores from disk only while it is false,
     * and a full clear resets it.
     */
    public volatile boolean loaded;
    public volatile boolean hasFetched;
    public volatile boolean fetching;
    public volatile Date lastFetchDate;
    public volatile Throwable lastFetchError;
    public final boolean enabled;
    public final CoroutineDispatcher dispatcher;
    public final ConfigCacheStore cacheStore;
    /** (key, prefix) → the response body, or null when nothing changed; throws when the fetch fails. */
    private final Function2<String, String, backend.PayloadBundle> source;

    public ConfigRepository(boolean enabled, CoroutineDispatcher dispatcher, ConfigCacheStore cacheStore,
            Function2<String, String, backend.PayloadBundle> source) {
        this.enabled = enabled;
        this.dispatcher = dispatcher;
        this.cacheStore = cacheStore;
        this.source = source;
    }

    /** Called under lock. */
    public static Object applyConfig(ConfigRepository repository, CachedConfig cached, RemoteConfig config,
            backend.PayloadBundle payload, Date date) {
        // Sections go in before loaded is set, so a thread that sees loaded as true also sees
        // them.
        repository.putSections(config);
        repository.loaded = true;
        // The record time is the moment of applying; date, the fetch start, is only persisted.
        repository.lastFetchDate = new Date();
        repository.lastFetchError = null;
        repository.hasFetched = true;
        String text = null;
        // Only a present body is stored, decoded as UTF-8, with date in epoch milliseconds, or
        // with no time when date is null.
        if (payload != null) {
            text = new String(payload.data, StandardCharsets.UTF_8);
            repository.cacheStore.write(new CachedConfig(text, date == null ? null : date.getTime()));
        }
        // An unchanged response keeps the version, so listeners do not reload for nothing.
        if (text == null || cached == null || !text.equals(cached.getPayload())) {
            // Example: at version 3, a body equal to the stored text keeps 3; a different body, no
            // stored entry or a null payload makes it 4.
            repository.latestVersion.incrementAndGet();
        }
        return Unit.INSTANCE;
    }

    /**
     * Clears first, so sections absent from config vanish; wire names that match no ConfigSection
     * are ignored.
     */
    private void putSections(RemoteConfig config) {
        sectionCache.clear();
        for (ConfigSection section : ConfigSection.values()) {
            Map<String, JsonElement> parts = config.sections.get(section.getWireName());
            if (parts != null) {
                sectionCache.put(section, parts);
            }
        }
    }

    public final void endFetch(int generation) {
        // Example: fetches 1 and 2 overlap; endFetch(1) arriving after fetch 2 started leaves
        // fetching true for fetch 2.
        if (fetchGeneration.get() == generation) {
            fetching = false;
        }
    }

    /**
     * Fetches with no key or prefix; a resuming frame supplies the repository to use.
     */
    public final Object fetch(ContinuationImpl continuation) {
        ConfigRepository owner = this;
        if (continuation instanceof ConfigFetchContinuation && ((ConfigFetchContinuation) continuation).state < 0) {
            ConfigFetchContinuation frame = (ConfigFetchContinuation) continuation;
            frame.state &= Integer.MAX_VALUE;
            ResultKt.throwOnFailure(frame.result);
            owner = frame.owner != null ? frame.owner : frame.repository;
        }
        return fetchWithKeys(owner, null, null, null);
    }

    public static Object fetchWithKeys(ConfigRepository repository, String key, String prefix, ContinuationImpl continuation) {
        if (continuation instanceof FetchWithKeysContinuation && ((FetchWithKeysContinuation) continuation).state < 0) {
            FetchWithKeysContinuation frame = (FetchWithKeysContinuation) continuation;
            frame.state &= Integer.MAX_VALUE;
            ResultKt.throwOnFailure(frame.result);
            repository = frame.owner != null ? frame.owner : frame.repository;
            key = frame.key;
            prefix = frame.prefix;
        }
        // When disabled, nothing is read, fetched or counted.
        if (!repository.enabled) {
            return Unit.INSTANCE;
        }
        int generation = repository.fetchGeneration.incrementAndGet();
        repository.fetching = true;
        // The entry stored before this fetch travels on with the body; an undecodable one reads as
        // null and ConfigCacheStore deletes it.
        CachedConfig cached = repository.cacheStore.read();
        Date date = new Date();
        backend.PayloadBundle payload;
        try {
            payload = repository.source.invoke(key, prefix);
        } catch (Exception e) {
            // A failed call only records the error and ends this generation; sections, the stored
            // entry and the version stay untouched.
            repository.lastFetchError = e;
            repository.endFetch(generation);
            return Unit.INSTANCE;
        }
        // Null means nothing changed, so only the fetch time is updated.
        if (payload == null) {
            return new UpdateFetchTimeCoroutine(repository, generation, date, null).invokeSuspend(Unit.INSTANCE);
        }
        // A body goes on to parsing together with the stored entry and the start time.
        return new ParseConfigCoroutine(payload, repository, generation, cached, date, null).invokeSuspend(Unit.INSTANCE);
    }

    /** A fetch targeted at one key of one section. */
    public final Object setConfig(ConfigSection section, String key, ContinuationImpl continuation) {
        ConfigRepository owner = this;
        if (continuation instanceof SetConfigContinuation && ((SetConfigContinuation) continuation).state < 0) {
            SetConfigContinuation frame = (SetConfigContinuation) continuation;
            frame.state &= Integer.MAX_VALUE;
            ResultKt.throwOnFailure(frame.result);
            owner = frame.owner != null ? frame.owner : frame.repository;
            section = frame.section;
            key = frame.key;
        }
        // The section's wire name becomes the prefix; a null section sends none, so this behaves
        // like fetch with a key.
        return fetchWithKeys(owner, key, section == null ? null : section.getWireName(), null);
    }

    /** A null section clears every section and the persisted response. */
    public static Object clearCache(ConfigRepository repository, ConfigSection section, ContinuationImpl continuation) {
        if (continuation instanceof ClearCacheContinuation && ((ClearCacheContinuation) continuation).state < 0) {
            ClearCacheContinuation frame = (ClearCacheContinuation) continuation;
            frame.state &= Integer.MAX_VALUE;
            ResultKt.throwOnFailure(frame.result);
            repository = frame.owner != null ? frame.owner : frame.repository;
            section = frame.section;
        }
        // Holding lock means a clear cannot interleave with loadCache, or with a caller of
        // applyConfig, while sections are refilled.
        synchronized (repository.lock) {
            if (section == null) {
                repository.sectionCache.clear();
                repository.cacheStore.clear();
                // With loaded false, the next loadCachedSection runs loadCache again, which now
                // finds nothing stored.
                repository.loaded = false;
            } else {
                // Only memory is cleared: the persisted response still holds this section, and
                // since loaded stays true, only a fetch or a direct loadCache brings it back.
                repository.sectionCache.remove(section);
            }
        }
        return Unit.INSTANCE;
    }

    /** Restores the sections from the persisted response; an unreadable one is deleted. */
    public final Object loadCache(ContinuationImpl continuation) {
        if (continuation instanceof LoadCacheContinuation && ((LoadCacheContinuation) continuation).state < 0) {
            LoadCacheContinuation frame = (LoadCacheContinuation) continuation;
            frame.state &= Integer.MAX_VALUE;
            ResultKt.throwOnFailure(frame.result);
        }
        // The whole restore holds lock, so clearCache cannot run between reading the entry and
        // filling the sections.
        synchronized (lock) {
            CachedConfig cached = cacheStore.read();
            if (cached != null) {
                try {
                    putSections((RemoteConfig) app.tasks2.JsonFormat.json.decodeFromString(RemoteConfig.Companion.serializer(), cached.getPayload()));
                    latestVersion.incrementAndGet();
                } catch (SerializationException | backend.PayloadDecodeException e) {
                    cacheStore.clear();
                }
            }
            // Set even when nothing was stored, so loadCachedSection does not reread disk on every
            // call.
            loaded = true;
        }
        return Unit.INSTANCE;
    }

    /** The cached parts of one section whose topic is in sources (null: all), or null when there are none. */
    public static Object loadSources(ConfigRepository repository, ConfigSection section, List<String> sources,
            ContinuationImpl continuation) {
        if (continuation instanceof LoadSourcesContinuation && ((LoadSourcesContinuation) continuation).state < 0) {
            LoadSourcesContinuation frame = (LoadSourcesContinuation) continuation;
            frame.state &= Integer.MAX_VALUE;
            ResultKt.throwOnFailure(frame.result);
            repository = frame.repository;
            section = frame.section;
            sources = frame.sources;
        }
        Map<String, JsonElement> parts = section == null ? null : repository.sectionCache.get(section);
        if (parts == null) {
            return null;
        }
        Map<String, JsonElement> picked = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : parts.entrySet()) {
            // Example: parts a, b, c with sources [b, z] keep only b; null sources keep all three.
            if (sources == null || sources.contains(entry.getKey())) {
                picked.put(entry.getKey(), entry.getValue());
            }
        }
        // An empty pick gives null rather than an empty config, so resolveTopicsLookup skips
        // select.
        return picked.isEmpty() ? null : new RemoteConfig(Collections.singletonMap(section.getWireName(), picked));
    }

    @SuppressWarnings("unchecked")
    public final Map<String, JsonElement> applyCachedConfig(ConfigSection section) {
        // Starts ApplyCachedConfigCoroutine directly and returns what it yields, cast to the
        // section's topic map.
        return (Map<String, JsonElement>) new ApplyCachedConfigCoroutine(this, section, null).invokeSuspend(Unit.INSTANCE);
    }

    public final Map<String, JsonElement> loadCachedSection(ConfigSection section) {
        // Restores from disk first, unless a restore or apply has already set loaded.
        if (!loaded) {
            loadCache(null);
        }
        return applyCachedConfig(section);
    }

    public final Map<String, JsonElement> fetchSectionConfig(ConfigSection section) {
        // The fetch's own return value is dropped; the section is then read from the cache as it
        // stands.
        fetchWithKeys(this, null, section.getWireName(), null);
        return applyCachedConfig(section);
    }

    public final <T> T resolveTopicsLookup(ConfigSection section, List<String> topics,
            Function1<? super RemoteConfig, ? extends T> select) {
        RemoteConfig config = (RemoteConfig) loadSources(this, section, topics, null);
        // select runs only when some requested topic matched; otherwise the lookup is null.
        return config == null ? null : select.invoke(config);
    }
}
