/*
 * Bundles many single-method callbacks into one class whose integer kind picks the behaviour where
 * implementations differ. Kind 5 reads the boot clock, kind 8 rejects the extractor callbacks,
 * kinds 27 and 28 choose other suppliers in zza, and chooseModule has four selection policies. The
 * companion holds shared instances and static helpers for cache-date checks and main-thread
 * detection. fetchAdvertisingId reads secure settings, logs a missing setting at the configured
 * level, and then hands an attribute map to the dispatcher. The other overrides are no-ops,
 * constant results or rethrows.
 */
package app.config

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import app.attributes.AdIdAttribute
import app.attributes.DeviceIdFetcher
import app.attributes.PrimaryFlagAttribute
import app.attributes.SecondaryFlagAttribute
import app.consent.ConsentHolder
import app.consent.FlagSource
import app.consent.StringLookup
import app.crash.EventRecorder
import app.dates.DateDefaults
import app.dates.DateStatus
import app.db.DatabaseHelper
import app.db.HelperFactory
import app.dbimpl.DefaultDatabaseHelper
import app.errors.ErrorHandler
import app.errors.HandledError
import app.extract.DiscardingTrackSink
import app.extract.OutputSink
import app.extract.PositionMapper
import app.extract.SeekIndex
import app.extract.TrackSink
import app.files.FileStore
import app.hub.MultiHandler
import app.logs.TraceSink
import app.modules.ModuleSelection
import app.purchases.dispatch.DeferredMessage
import app.purchases.dispatch.LambdaDispatcher
import app.purchases.logcore.LogLevel
import app.purchases.logging.LogCategory
import app.purchases.logging.LogSettings
import app.purchases.logging.LogTarget
import app.purchases.text.TagFormat
import app.sqlconfig.HelperConfig
import app.time.TimeSource
import b6.LogIntentLevels
import com.google.android.gms.internal.measurement.zzpe
import com.google.android.gms.internal.measurement.zzpk
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.Date
import java.util.LinkedHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable

/**
 * Implements several small callbacks at once; [kind] selects the behaviour where they differ.
 */
class RemoteConfigHelper(val kind: Int) : ModulePolicy, TimeSource, PositionMapper, OutputSink, TraceSink, HelperFactory, SuccessContinuation<Void?, Boolean>, EventRecorder, ErrorHandler, DeviceIdFetcher, FlagSource, StringLookup {

    override fun onEvent(time: Long, label: String) {}

    private fun handleEvent(index: SeekIndex) {
    }

    private fun onReset() {
    }

    companion object {
        /**
         * Marked volatile, so a write on one thread is visible to reads on any other thread.
         */
        @Volatile
        @JvmField
        var instance: RemoteConfigHelper? = null

        /**
         * Shared instances for kinds 26 to 29, created when the companion is first loaded.
         */
        @JvmField
        val flagA = RemoteConfigHelper(26)

        @JvmField
        val flagB = RemoteConfigHelper(27)

        @JvmField
        val flagC = RemoteConfigHelper(28)

        @JvmField
        val flagD = RemoteConfigHelper(29)

        /**
         * Returns (true, true) when nothing is cached. Otherwise the second flag says whether the
         * request is no older than the validity window, and the first says whether the cached date
         * is after the reference. Example: a request made 10 minutes ago, with a window of at
         * least 10 minutes, uses the request date as reference, so a date cached 5 minutes ago
         * gives (true, true). If the request is older than the window, the reference is now, and
         * the same cached date gives (false, false).
         */
        @JvmStatic
        fun buildCacheResult(cached: Date?, requestDate: Date): DateStatus {
            val window = DateDefaults.validityWindow
            if (cached == null) {
                return DateStatus(true, true)
            }
            // Within the window the request date is the reference, otherwise the current date.
            val withinWindow = Date().time - requestDate.time <= window.inWholeMilliseconds
            val reference = if (!withinWindow) Date() else requestDate
            return DateStatus(cached.after(reference), withinWindow)
        }

        @JvmStatic
        fun isMainThread(): Boolean {
            // Compares loopers by reference; a thread without a looper gets null here and so
            // reports false.
            return Looper.myLooper() == Looper.getMainLooper()
        }
    }

    override fun getSource(): String? {
        return null
    }

    override fun passThrough(time: Long): Long = time

    /**
     * Kind 8 rejects this call with UnsupportedOperationException; every other kind ignores it.
     */
    override fun onUpdate(index: SeekIndex) {
        when (this.kind) {
            8 -> {
                throw UnsupportedOperationException()
            }
            else -> {
            }
        }
    }

    override fun currentTime(): Long {
        return when (kind) {
            // Kind 5 counts from boot, which wall-clock changes do not affect; other kinds return
            // epoch milliseconds, which can jump when the clock is set.
            5 -> SystemClock.elapsedRealtime()
            else -> System.currentTimeMillis()
        }
    }

    override fun onStop() {
        when (this.kind) {
            8 -> {
                throw UnsupportedOperationException()
            }
            else -> {
            }
        }
    }

    /**
     * Never returns normally, so the declared result is never produced.
     */
    override fun rethrow(error: HandledError): Any? {
        throw error
    }

    override fun logEvent(bundle: Bundle?) {
        // The bundle is never used, and only this notice is written.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    /**
     * Kind 8 throws; every other kind gets a new DiscardingTrackSink on each call, whatever the id
     * and type.
     */
    override fun newStorage(id: Int, type: Int): TrackSink {
        return when (kind) {
            8 -> {
                throw UnsupportedOperationException()
            }
            else -> {
                DiscardingTrackSink()
            }
        }
    }

    override fun onInit() {
    }

    override fun getInitializer(args: HelperConfig): DatabaseHelper {
        // Each HelperConfig field is cast to a non-null type, so a null context, name or callback
        // throws before the helper is built.
        return DefaultDatabaseHelper(args.context as Context, args.name as String, args.callback as ConsentHolder, args.enabled)
    }

    /**
     * Selection is 1 when the remote module wins and -1 when the local one wins, and a version of
     * 0 counts as absent.
     */
    override fun chooseModule(context: Context, name: String, loader: ModuleLoader): ModuleSelection {
        val result = ModuleSelection()
        return when (kind) {
            // Kind 0 prefers remote and looks up the local version only when no remote one is
            // found.
            0 -> {
                result.remoteVersion = loader.remoteVersion(context, name, true)
                when {
                    result.remoteVersion != 0 -> result.selection = 1
                    else -> {
                        result.localVersion = loader.localVersion(context, name)
                        if (result.localVersion != 0) result.selection = -1
                    }
                }
                result
            }
            // Kind 1 is the mirror image; when both versions are 0, selection keeps whatever value
            // ModuleSelection starts with.
            1 -> {
                result.localVersion = loader.localVersion(context, name)
                when {
                    result.localVersion != 0 -> result.selection = -1
                    else -> {
                        result.remoteVersion = loader.remoteVersion(context, name, true)
                        if (result.remoteVersion != 0) result.selection = 1
                    }
                }
                result
            }
            // Kind 2 asks for both versions and the higher one wins, with ties going to local. For
            // example, local 3 and remote 5 give 1, while local 5 and remote 5 give -1.
            2 -> {
                result.localVersion = loader.localVersion(context, name)
                result.remoteVersion = loader.remoteVersion(context, name, true)
                result.selection = when {
                    result.localVersion == 0 && result.remoteVersion == 0 -> 0
                    result.localVersion < result.remoteVersion -> 1
                    else -> -1
                }
                result
            }
            else -> {
                result.localVersion = loader.localVersion(context, name)
                // Other kinds pass false as the third argument only when a local version exists,
                // then compare as kind 2 does: local 0 with remote 0 gives 0, and local 3 with
                // remote 0 gives -1.
                result.remoteVersion = when {
                    result.localVersion != 0 -> loader.remoteVersion(context, name, false)
                    else -> loader.remoteVersion(context, name, true)
                }
                result.selection = when {
                    result.localVersion == 0 && result.remoteVersion == 0 -> 0
                    result.localVersion < result.remoteVersion -> 1
                    else -> -1
                }
                result
            }
        }
    }

    @Throws(IOException::class)
    fun openConnection2(connectTimeoutMs: Int, readTimeoutMs: Int, url: String): MultiHandler {
        // Opening does not contact the server yet. A malformed URL throws MalformedURLException,
        // an IOException, and the cast throws ClassCastException for a non-HTTP URL.
        val connection: URLConnection = URL(url).openConnection()
        val httpConnection = connection as HttpURLConnection
        httpConnection.connectTimeout = connectTimeoutMs
        httpConnection.readTimeout = readTimeoutMs
        httpConnection.requestMethod = "GET"
        httpConnection.doInput = true
        return MultiHandler(httpConnection, 18)
    }

    /**
     * Kinds 27 and 28 each have their own supplier; every other kind, including the shared 26 and
     * 29 instances, uses the last branch.
     */
    override fun zza(): Any? {
        return when (kind) {
            27 -> zzpe.zza()
            28 -> zzpe.zzb()
            else -> zzpk.zzb()
        }
    }

    override fun zza(key: String, value: String): String? {
        return null
    }

    /**
     * Ignores the previous task's void result and returns an already completed task holding true,
     * so the chain continues at once.
     */
    override fun then(ignored: Void?): Task<Boolean> {
        return Tasks.forResult(java.lang.Boolean.TRUE)
    }

    override fun fetchAdvertisingId(applicationContext: Application, dispatcher: LambdaDispatcher) {
        var adId: String? = null
        try {
            val resolver = applicationContext.contentResolver
            // getInt without a default throws SettingNotFoundException when the key is absent,
            // which skips the ID read and leaves adId null.
            val isLimited: Boolean = Settings.Secure.getInt(resolver, "limit_ad_tracking") != 0

            // The ID is read only when tracking is not limited, so a limited device reports a null
            // ID.
            if (!isLimited) {
                val id = Settings.Secure.getString(resolver, "advertising_id")
                if (id != null) {
                    adId = id
                }
            }
        } catch (e: Settings.SettingNotFoundException) {
            val category = LogCategory.AMAZON_ERROR
            // The message is built lazily, and invoke produces its text only inside a branch that
            // logs.
            val message = DeferredMessage(20, category, e)
            // The category's group value picks the log method. Debug, warn and info lines print
            // only when the configured level is at or below theirs, errors always print, and
            // unlisted groups log nothing.
            when (LogIntentLevels.LEVEL_GROUPS[category.ordinal]) {
                1, 5, 8, 9 -> {
                    val level = LogLevel.DEBUG
                    val handler = LogTarget.handler
                    if (LogSettings.level.compareTo(level) <= 0) {
                        handler.debug(TagFormat.format(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
                    }
                }
                2, 6, 12, 14 -> LogTarget.handler.error(message.invoke() as String, null)
                3, 10, 11, 13 -> {
                    val level = LogLevel.WARN
                    val handler = LogTarget.handler
                    if (LogSettings.level.compareTo(level) <= 0) {
                        handler.warn(TagFormat.format(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
                    }
                }
                4, 7 -> {
                    val level = LogLevel.INFO
                    val handler = LogTarget.handler
                    if (LogSettings.level.compareTo(level) <= 0) {
                        handler.info(TagFormat.format(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
                    }
                }
                else -> {
                }
            }
        }
        // Also runs after a caught missing-setting error, so the dispatcher still gets both flags,
        // with the ID key mapped to null when nothing was read.
        dispatcher.invoke(
            AttributeMaps.prepare(
                mapOf(
                    Pair(AdIdAttribute.key, adId),
                    Pair(PrimaryFlagAttribute.key, "true"),
                    Pair(SecondaryFlagAttribute.key, "true")
                )
            )
        )
    }

    constructor(application: Application) : this(12) {
        FileStore(application, "rc_files")
        LinkedHashMap<Any, Any>()
        CoroutineScope(Dispatchers.IO + NonCancellable)
    }
}
