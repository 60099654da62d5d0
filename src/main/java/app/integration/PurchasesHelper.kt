/*
 * Groups many unrelated helpers behind four untyped slots, and every method casts those slots to
 * the types it expects. A method therefore works only on an instance built by the matching
 * constructor, or filled by getInstance, and fails at the cast otherwise. The groups are: a Bundle
 * persisted as JSON in shared preferences (getBundle/saveBundle), a registry of added and active
 * fragments, weighted base-URL selection with expiring exclusions, font preloading and cache
 * repair, ViewModel lookup or creation under a lock, and task callbacks for integrity-token,
 * reCAPTCHA and HSDP UI flows. Session messages are queued in a deque and later drained together
 * by sendMessage.
 */
package app.integration

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Message
import android.os.SystemClock
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.LocaleSpan
import android.text.style.TtsSpan
import android.text.style.URLSpan
import android.util.Log
import android.util.Pair
import androidx.datastore.preferences.protobuf.n_2
import androidx.lifecycle.N_2
import androidx.lifecycle.O_2
import androidx.lifecycle.S_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.X_2
import attestation.AttestationResult
import attestation.VerificationFallback
import backend.AppConfig
import backend.AsyncCall
import backend.BackendRequestCall
import backend.Delay
import backend.LogSettings
import backend.LogUtils
import baseurls.BaseUrlEntry
import channelhandlers.HandlerAdapter
import channels.BinaryMessenger
import channels.MessageCodec
import channels.MessageHandler
import channels.Reply
import channels.ReplyAdapter
import collect.IterableHelpers
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzaei
import com.google.android.gms.internal.measurement.zzql
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.core.hsdp.service.HsdpShimActivity
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
import compare.EntryComparator
import dispatch.Dispatcher
import endpoints.Endpoint
import engine.EngineHandle
import enums.Enums
import fontcache.CachedFontFamily
import fontcache.CachedFontFile
import fontcache.FontDownloadTask
import fontcache.StaleEntryPredicate
import fontinfo.FontInfoResolver
import fonts.FontLoader
import fontspec.FontSpec
import format.LogFormat
import fragment.Fragment
import fragment.FragmentManager
import fragment.FragmentManagerViewModel
import fragment.FragmentStateManager
import hsdpcallbacks.HsdpUiCallback
import hsdpintents.HsdpIntents
import http.HttpClient
import io.flutter.embedding.engine.FlutterJNI
import io.flutter.view.i_2
import io.flutter.view.k_2
import java.io.File
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Objects
import java.util.Random
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingDeque
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import measurement.MeasurementFlags
import measurement.MeasurementService
import measurement.PreferenceStore
import nativelibs.LibraryHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import paywall.DownloadableFont
import paywall.FontConfig
import paywall.LogLevel
import recaptcha.RecaptchaTokenSource
import results.BackendEvent
import results.ClearCallback
import results.Failure
import results.Success
import sessions.LifecycleEventsSender
import storage.LineFileStore
import taskexecutor.TaskExecutor
import viewmodelextras.CreationExtras
import viewmodelextras.MutableCreationExtras

// Four untyped slots whose meaning depends on the constructor that filled them.
class PurchasesHelper : Continuation<Any?, Any?>, OnCompleteListener<Any?>, HsdpUiCallback {
    /**
     * The type of each slot is fixed by the constructor that filled it. For example, first is a
     * BinaryMessenger for channel use, a preference key for bundle persistence, and the
     * added-fragment list for the fragment registry.
     */
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    @JvmField var third: Any? = null
    @JvmField var fourth: Any? = null

    /**
     * Takes all four slots as given. For channel use, send and setMessageHandler expect a
     * BinaryMessenger, the channel name, a MessageCodec, and an optional fourth value that selects
     * the three-argument setMessageHandler overload.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?) {
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Sets up bundle persistence. fourth holds the store and first holds the non-empty preference
     * key. second is an empty Bundle that getBundle falls back to. third stays null until
     * getBundle or saveBundle fills it, and it then serves as the in-memory cache.
     */
    constructor(store: PreferenceStore, key: String) {
        Objects.requireNonNull(store)
        fourth = store
        Preconditions.checkNotEmpty(key)
        first = key
        second = Bundle()
    }

    /**
     * Sets up backend access. fourth becomes a one-entry header map whose value is "Bearer "
     * followed by the key, so an apiKey of "k" yields Authorization: "Bearer k". performRequest
     * later reads the dispatcher from first.
     */
    constructor(apiKey: String, dispatcher: Dispatcher, appConfig: AppConfig, httpClient: HttpClient) {
        first = dispatcher
        second = appConfig
        third = httpClient
        val header = "Bearer " + apiKey
        fourth = mapOf("Authorization" to header)
    }

    /**
     * Sets up font preloading. preloadFonts searches the asset directories in third in the listed
     * order. Names in fourth count as system families and are never downloaded.
     */
    constructor(context: Context, loader: FontLoader) {
        first = context
        second = loader
        third = listOf("fonts", "public/assets")
        fourth = setOf("sans-serif", "serif", "monospace")
    }

    /**
     * Sets up ViewModel lookup. fourth is a fresh N_2 instance that getOrCreateViewModel
     * synchronizes on, so lookups and insertions into the store happen one at a time.
     */
    constructor(store: ViewModelStore, factory: X_2, defaultExtras: CreationExtras) {
        first = store
        second = factory
        third = defaultExtras
        fourth = N_2(20)
    }

    /**
     * Variant 10 builds the fragment registry: the added list, the active map keyed by who, and
     * the saved-state map. Variant 19 builds the base-URL selector: the excluded-location map, the
     * excluded-priority map, the selection cache and a Random. Any other value leaves a HashSet in
     * first and two LibraryHelper objects in second and third.
     */
    constructor(variant: Int) {
        when (variant) {
            10 -> {
                first = ArrayList<Any?>()
                second = HashMap<Any?, Any?>()
                third = HashMap<Any?, Any?>()
            }
            19 -> {
                val random = Random()
                third = HashMap<Any?, Any?>()
                fourth = random
                first = HashMap<Any?, Any?>()
                second = HashMap<Any?, Any?>()
            }
            else -> {
                val loader = LibraryHelper(5)
                val installer = LibraryHelper(4)
                first = HashSet<Any?>()
                second = loader
                third = installer
            }
        }
    }

    /**
     * Leaves every slot null. getInstance uses it and fills the slots itself.
     */
    constructor()

    /**
     * Wraps the handler in a HandlerAdapter bound to this helper. Passing null registers null for
     * the channel name. When fourth is non-null, it is passed on through the three-argument
     * overload.
     */
    fun setMessageHandler(handler: MessageHandler?) {
        val name = second as String
        val messenger = first as BinaryMessenger
        val taskQueue = fourth as N_2?
        if (taskQueue != null) {
            messenger.setMessageHandler(name, if (handler != null) HandlerAdapter(8, this, handler) else null, taskQueue)
            return
        }
        messenger.setMessageHandler(name, if (handler != null) HandlerAdapter(8, this, handler) else null)
    }

    /**
     * A non-null bundle is stored under who, and a null bundle removes the entry. Either way the
     * call returns whatever bundle was stored for who before, or null if nothing was.
     */
    fun setSavedState(bundle: Bundle?, who: String): Bundle? {
        val savedState = third as HashMap<String, Bundle?>
        if (bundle != null) {
            return savedState.put(who, bundle)
        }
        return savedState.remove(who)
    }

    /**
     * Loads lazily. Preferences are read only while third is null, and after the first call third
     * always holds a bundle, so later calls return copies of the cache without touching storage.
     */
    fun getBundle(): Bundle {
        if (third == null) {
            val store = fourth as PreferenceStore
            val preferences = store.preferences()
            val service = store.owner as MeasurementService
            val json = preferences.getString(first as String, null)
            if (json != null) {
                try {
                    val bundle = Bundle()
                    // The stored text is a JSON array of objects holding n (name), t (type code)
                    // and v (value as a string). For example, [{"n":"x","t":"l","v":"5"}] yields a
                    // long 5 under the key x.
                    val array = JSONArray(json)
                    for (i in 0 until array.length()) {
                        try {
                            val jsonObject = array.getJSONObject(i)
                            val name = jsonObject.getString("n")
                            val type = jsonObject.getString("t")
                            when (type) {
                                "s" -> bundle.putString(name, jsonObject.getString("v"))
                                "d" -> bundle.putDouble(name, java.lang.Double.parseDouble(jsonObject.getString("v")))
                                "l" -> bundle.putLong(name, java.lang.Long.parseLong(jsonObject.getString("v")))
                                "ia" -> {
                                    zzql.zza()
                                    // Array entries are restored only while the persistArrayValues
                                    // flag is on. When it is off they are skipped without any log
                                    // entry.
                                    if (service.config.isEnabled(null, MeasurementFlags.persistArrayValues)) {
                                        // v holds the text produced by Arrays.toString in
                                        // saveBundle, such as "[1, 2, 3]", which also parses as a
                                        // JSON array. optInt yields 0 for an element that isn't
                                        // numeric.
                                        val values = JSONArray(jsonObject.getString("v"))
                                        val length = values.length()
                                        val ints = IntArray(length)
                                        for (j in 0 until length) {
                                            ints[j] = values.optInt(j)
                                        }
                                        bundle.putIntArray(name, ints)
                                    }
                                }
                                "la" -> {
                                    zzql.zza()
                                    if (service.config.isEnabled(null, MeasurementFlags.persistArrayValues)) {
                                        val values = JSONArray(jsonObject.getString("v"))
                                        val length = values.length()
                                        val longs = LongArray(length)
                                        for (j in 0 until length) {
                                            longs[j] = values.optLong(j)
                                        }
                                        bundle.putLongArray(name, longs)
                                    }
                                }
                                else -> {
                                    // An unknown type code is logged and that entry is skipped.
                                    // The rest of the bundle still loads.
                                    val log = service.log
                                    MeasurementService.ensureInitialized(log)
                                    log.warning.log("Unrecognized persisted bundle type. Type", type)
                                }
                            }
                        } catch (e: JSONException) {
                            val log = service.log
                            MeasurementService.ensureInitialized(log)
                            log.warning.log("Error reading value from SharedPreferences. Value dropped")
                        } catch (e: NumberFormatException) {
                            val log = service.log
                            MeasurementService.ensureInitialized(log)
                            log.warning.log("Error reading value from SharedPreferences. Value dropped")
                        }
                    }
                    third = bundle
                } catch (e: JSONException) {
                    val log = service.log
                    MeasurementService.ensureInitialized(log)
                    log.warning.log("Error loading bundle from SharedPreferences. Values will be lost")
                }
            }
            if (third == null) {
                third = second as Bundle
            }
        }
        val bundle = third as Bundle
        Preconditions.checkNotNull(bundle)
        // Returns a copy, so callers who modify the result don't change the cached bundle.
        return Bundle(bundle)
    }

    /**
     * A null or empty bundle removes the preference key entirely. Otherwise each non-null value is
     * written as one JSON object. Either way the copy becomes the cache in third, including any
     * values that could not be serialized.
     */
    fun saveBundle(bundle: Bundle?) {
        val copy: Bundle
        if (bundle == null) {
            copy = Bundle()
        } else {
            copy = Bundle(bundle)
        }
        val store = fourth as PreferenceStore
        val edit = store.preferences().edit()
        val size = copy.size()
        val key = first as String
        if (size == 0) {
            edit.remove(key)
        } else {
            val jSONArray = JSONArray()
            for (name in copy.keySet()) {
                val value = copy.get(name)
                if (value != null) {
                    try {
                        val jSONObject = JSONObject()
                        jSONObject.put("n", name)
                        zzql.zza()
                        val service = store.owner as MeasurementService
                        // With the flag on, String, Long, int[], long[] and Double are written.
                        // With it off, only String, Long and Double are. Any other type, such as
                        // Integer or Boolean, is logged and skipped by continue, so it never
                        // reaches the array.
                        val arraysEnabled = service.config.isEnabled(null, MeasurementFlags.persistArrayValues)
                        val log = service.log
                        if (arraysEnabled) {
                            if (value is String) {
                                jSONObject.put("v", value.toString())
                                jSONObject.put("t", "s")
                            } else if (value is Long) {
                                jSONObject.put("v", value.toString())
                                jSONObject.put("t", "l")
                            } else if (value is IntArray) {
                                // For example, an int[] of {1, 2} is stored with v "[1, 2]" and t
                                // "ia", which getBundle parses back with JSONArray.
                                jSONObject.put("v", Arrays.toString(value))
                                jSONObject.put("t", "ia")
                            } else if (value is LongArray) {
                                jSONObject.put("v", Arrays.toString(value))
                                jSONObject.put("t", "la")
                            } else if (value is Double) {
                                jSONObject.put("v", value.toString())
                                jSONObject.put("t", "d")
                            } else {
                                MeasurementService.ensureInitialized(log)
                                log.warning.log("Cannot serialize bundle value to SharedPreferences. Type", value.javaClass)
                                continue
                            }
                        } else {
                            jSONObject.put("v", value.toString())
                            if (value is String) {
                                jSONObject.put("t", "s")
                            } else if (value is Long) {
                                jSONObject.put("t", "l")
                            } else if (value is Double) {
                                jSONObject.put("t", "d")
                            } else {
                                MeasurementService.ensureInitialized(log)
                                log.warning.log("Cannot serialize bundle value to SharedPreferences. Type", value.javaClass)
                                continue
                            }
                        }
                        jSONArray.put(jSONObject)
                    } catch (e: JSONException) {
                        val log = (store.owner as MeasurementService).log
                        MeasurementService.ensureInitialized(log)
                        log.warning.log("Cannot serialize bundle value to SharedPreferences", e)
                    }
                }
            }
            // Runs even if every value was skipped, in which case "[]" is stored.
            edit.putString(key, jSONArray.toString())
        }
        // apply commits asynchronously. Since the cache is set right after, getBundle in this
        // process sees the new values at once.
        edit.apply()
        third = copy
    }

    /**
     * Adding the same fragment twice throws. The contains check runs outside the lock, while the
     * add is synchronized on the list so that copyFragments can take a consistent snapshot. The
     * fragment's added flag is set last.
     */
    fun addFragment(fragment: Fragment) {
        val added = first as ArrayList<Fragment>
        if (added.contains(fragment)) {
            throw IllegalStateException("Fragment already added: $fragment")
        }
        synchronized(added) {
            added.add(fragment)
        }
        fragment.added = true
    }

    /**
     * Synchronized on this helper, as requestRefresh and readFile are, so appends, trims and reads
     * of the same file never interleave. If third holds a serializer function, it formats the
     * event. A missing serializer or a null result falls back to toString. Each event becomes
     * exactly one newline-terminated line.
     */
    @Synchronized
    fun appendLog(event: BackendEvent) {
        val fileStore = first as LineFileStore
        val path = second as String
        val builder = StringBuilder()
        val serializer = third
        var line: String? = null
        if (serializer != null) {
            line = (serializer as Function1<Any?, Any?>).invoke(event) as String?
        }
        if (line == null) {
            line = event.toString()
        }
        fileStore.appendToFile(path, builder.append(line).append('\n').toString())
    }

    /**
     * Drops expired exclusions first. An exclusion's value is compared with elapsedRealtime and is
     * removed once it is less than or equal to now. The method then keeps only the entries whose
     * service location and priority are both still unexcluded. For example, {"eu": 1000} at now
     * 1500 is pruned, so "eu" entries are kept again.
     */
    fun filterUnseen(list: List<*>): ArrayList<BaseUrlEntry> {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val excludedLocations = first as HashMap<Any?, Long>
        removeExpired(elapsedRealtime, excludedLocations)
        val excludedPriorities = second as HashMap<Any?, Long>
        removeExpired(elapsedRealtime, excludedPriorities)
        val arrayList = ArrayList<BaseUrlEntry>()
        for (i in 0 until list.size) {
            val entry = list[i] as BaseUrlEntry
            if (!excludedLocations.containsKey(entry.serviceLocation) && !excludedPriorities.containsKey(entry.priority)) {
                arrayList.add(entry)
            }
        }
        return arrayList
    }

    /**
     * Returns null when there is no text. Otherwise the text gets spans from the attribute list,
     * then a URL span, then a locale span, with the last two covering the whole text.
     */
    fun buildSpannableString(): SpannableString? {
        val text = first as String? ?: return null
        val string = SpannableString(text)
        val attributes = second as ArrayList<*>?
        if (attributes != null) {
            for (item in attributes) {
                val attribute = item as k_2
                // Ordinal 0 adds a verbatim TtsSpan over the attribute's range. Ordinal 1 adds a
                // LocaleSpan from the i_2 language tag. Every other ordinal is ignored.
                val ordinal = Enums.ordinalOf(attribute.c)
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        continue
                    }
                    val locale = Locale.forLanguageTag((attribute as i_2).d)
                    string.setSpan(LocaleSpan(locale), attribute.a, attribute.b, 0)
                    continue
                }
                string.setSpan(TtsSpan.Builder<TtsSpan.Builder<*>>("android.type.verbatim").build(), attribute.a, attribute.b, 0)
            }
        }
        // Both the whole-text URL span (fourth) and the whole-text locale span (third) are skipped
        // when their string is null or empty.
        val url = fourth as String?
        if (url != null && url.isNotEmpty()) {
            string.setSpan(URLSpan(url), 0, text.length, 0)
        }
        val languageTag = third as String?
        if (languageTag != null && languageTag.isNotEmpty()) {
            val locale = Locale.forLanguageTag(languageTag)
            string.setSpan(LocaleSpan(locale), 0, text.length, 0)
        }
        return string
    }

    /**
     * Removes the first i lines of the file under the same lock as appendLog and readFile.
     * ClearCallback receives this helper.
     */
    @Synchronized
    fun requestRefresh(i: Int) {
        (first as LineFileStore).removeFirstLines(second as String, i, ClearCallback(this, 0))
    }

    /**
     * Returns null both for an unknown who and for a key whose manager was replaced by null in
     * makeInactive.
     */
    fun findActiveFragment(who: String): Fragment? {
        val manager = (second as HashMap<String, FragmentStateManager?>)[who]
        if (manager != null) {
            return manager.fragment
        }
        return null
    }

    /**
     * For each active manager, it either matches the manager's own fragment or searches that
     * fragment's child store recursively. The first non-null result in map iteration order wins.
     */
    fun findFragmentByWho(who: String): Fragment? {
        for (manager in (second as HashMap<String, FragmentStateManager?>).values) {
            if (manager != null) {
                var fragment: Fragment? = manager.fragment
                if (who != manager.fragment.who) {
                    fragment = manager.fragment.childFragmentManager.fragmentStore.findFragmentByWho(who)
                }
                if (fragment != null) {
                    return fragment
                }
            }
        }
        return null
    }

    /**
     * Skips the null placeholders left by makeInactive, so only live managers are returned.
     */
    fun getActiveFragmentStateManagers(): ArrayList<FragmentStateManager> {
        val list = ArrayList<FragmentStateManager>()
        for (manager in (second as HashMap<String, FragmentStateManager?>).values) {
            if (manager != null) {
                list.add(manager)
            }
        }
        return list
    }

    /**
     * Unlike getActiveFragmentStateManagers, this keeps a null for each placeholder, so the list
     * has one element per key in the active map.
     */
    fun getActiveFragments(): ArrayList<Fragment?> {
        val list = ArrayList<Fragment?>()
        for (manager in (second as HashMap<String, FragmentStateManager?>).values) {
            if (manager != null) {
                list.add(manager.fragment)
                continue
            }
            list.add(null)
        }
        return list
    }

    /**
     * An empty list returns the shared immutable empty list without taking the lock. A non-empty
     * list returns a snapshot copied under the list's lock, so callers can iterate it while
     * fragments are added.
     */
    fun copyFragments(): List<Fragment> {
        val added = first as ArrayList<Fragment>
        if (added.isEmpty()) {
            return Collections.emptyList()
        }
        synchronized(added) {
            return ArrayList(added)
        }
    }

    /**
     * Runs entirely under the lock held in fourth. If the store already holds an instance of the
     * requested class under the key, that instance is reused and, for an S_2 factory with non-null
     * d, passed to O_2.a. Otherwise a new model is created, stored, and any model it displaced
     * under that key has a() called on it.
     */
    fun getOrCreateViewModel(key: String, modelClass: ClassReference): ViewModel {
        var viewModel: ViewModel?
        synchronized(fourth as N_2) {
            val store = first as ViewModelStore
            viewModel = store.a.get(key) as ViewModel?
            if (modelClass.isInstance(viewModel)) {
                val factory = second as X_2
                if (factory is S_2) {
                    val lifecycle = factory.d
                    if (lifecycle != null) {
                        val registry = factory.e
                        O_2.a(viewModel!!, registry!!, lifecycle)
                    }
                }
            } else {
                // Copies the default extras and adds the key under O_2.d, so the factory sees
                // both.
                val extras = MutableCreationExtras(third as CreationExtras)
                extras.map.put(O_2.d, key)
                val factory = second as X_2
                // Tries f, then b, then a. Each AbstractMethodError, thrown when the factory class
                // does not implement that overload, moves on to the next.
                viewModel = try {
                    factory.f(modelClass, extras)
                } catch (e: AbstractMethodError) {
                    try {
                        factory.b(modelClass.java, extras)
                    } catch (e1: AbstractMethodError) {
                        factory.a(modelClass.java)
                    }
                }
                val previous = (first as ViewModelStore).a.put(key, viewModel!!) as ViewModel?
                previous?.a()
            }
        }
        return viewModel as ViewModel
    }

    /**
     * Builds a path in the app's private "lib" directory. The name comes from
     * System.mapLibraryName, which on Android turns "flutter" into "libflutter.so".
     */
    fun getLibraryFile(context: Context): File {
        second as LibraryHelper
        val name = System.mapLibraryName("flutter")
        return File(context.getDir("lib", 0), name)
    }

    /**
     * Completes the source with the integrity token only when the task succeeded and the token is
     * non-empty. A failure, a null result or an empty token all hand the same completion source to
     * VerificationFallback.start, with FirebaseAuth from third and the Activity from fourth, so
     * the fallback completes it instead.
     */
    override fun onComplete(task: Task<Any?>) {
        val successful = task.isSuccessful
        val source = second as TaskCompletionSource<Any?>
        if (successful && task.result != null && !TextUtils.isEmpty((task.result as IntegrityTokenResponse).token())) {
            val token = (task.result as IntegrityTokenResponse).token()
            source.setResult(AttestationResult(null, token, null))
            return
        }
        n_2.t("Play Integrity Token fetch failed, falling back to Recaptcha",
            if (task.exception == null) "" else task.exception!!.message, "p")
        first as VerificationFallback
        VerificationFallback.start(third as FirebaseAuth, fourth as Activity, source)
    }

    /**
     * b is set only by onShown. A dismiss before that is ignored unless the bundle carries
     * dldpRedirect set to true.
     */
    override fun onDismissed(bundle: Bundle) {
        val loggable = Log.isLoggable("HsdpShimActivity", Log.INFO)
        val activity = fourth as HsdpShimActivity
        if (loggable) {
            Log.i("HsdpShimActivity", "HSDP service based UI dismissed. hasBeenShown=" + activity.b)
        }
        val redirect = bundle.getBoolean("dldpRedirect", false)
        if (!activity.b && !redirect) {
            Log.i("HsdpShimActivity", "Ignore dismiss before shown (likely temporary reuse cleanup)")
            return
        }
        Log.i("HsdpShimActivity", "Finish the shim activity.")
        activity.a = null
        activity.finish()
    }

    /**
     * Opens the fallback intent built from the first three slots with request code 0, then
     * finishes the shim. Resetting b means a later onDismissed without dldpRedirect is ignored.
     */
    override fun onError(bundle: Bundle) {
        Log.e("HsdpShimActivity", "HSDP service based UI error: $bundle. Finish the shim activity.")
        val intent = HsdpIntents.buildFallbackIntent(first as String?, second as String?, third as HashMap<*, *>?)
        val activity = fourth as HsdpShimActivity
        activity.startActivityForResult(intent, 0)
        activity.a = null
        activity.b = false
        activity.finish()
    }

    /**
     * onDismissed reads the flag set here to tell a real dismissal from one that arrives before
     * the UI appeared.
     */
    override fun onShown(bundle: Bundle) {
        Log.i("HsdpShimActivity", "HSDP service based UI shown")
        (fourth as HsdpShimActivity).b = true
    }

    /**
     * Formats with Locale.US so the output does not depend on the device locale; for example
     * "%.1f" with 1.5 gives "1.5", never "1,5". The message goes to FlutterJNI.a only when fourth
     * is non-null, and is discarded otherwise.
     */
    fun logFormatted(format: String, vararg args: Any?) {
        val message = String.format(Locale.US, format, *args)
        if ((fourth as EngineHandle?) != null) {
            FlutterJNI.a(message)
        }
    }

    /**
     * The first manager registered for a who is kept. A later manager for the same who is ignored
     * and nothing is logged.
     */
    fun makeActive(manager: FragmentStateManager) {
        val fragment = manager.fragment
        val who = fragment.who
        val active = second as HashMap<String, FragmentStateManager?>
        if (active[who] != null) {
            return
        }
        active[fragment.who] = manager
        // Level 2 matches Log.VERBOSE, which is the level used by the Log.v call it guards.
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Added fragment to active set $fragment")
        }
    }

    /**
     * A retained fragment is removed from the FragmentManagerViewModel first. The active entry is
     * then set to null rather than removed, so the key stays. This happens only when the stored
     * manager is this exact instance, so a newer manager for the same who is left in place.
     */
    fun makeInactive(manager: FragmentStateManager) {
        val fragment = manager.fragment
        if (fragment.retainInstance) {
            (fourth as FragmentManagerViewModel).removeRetainedFragment(fragment)
        }
        val active = second as HashMap<String, FragmentStateManager?>
        if (active[fragment.who] === manager && active.put(fragment.who, null) != null && FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Removed fragment from active set $fragment")
        }
    }

    /**
     * Wraps the request and both callbacks in a BackendRequestCall tied to this helper.
     * enqueueIfOpen logs and drops the call if the dispatcher's executor is already shut down.
     */
    fun performRequest(
        endpoint: Endpoint,
        body: Map<*, *>?,
        delay: Delay,
        onError: Function1<Any?, Any?>,
        onCompleted: Function3<Any?, Any?, Any?, Any?>
    ) {
        enqueueIfOpen(BackendRequestCall(this, endpoint, body, onError, onCompleted), first as Dispatcher, delay)
    }

    // Starts downloads for remote fonts that are neither bundled nor already cached on disk.
    fun preloadFonts(fonts: Collection<*>) {
        val infos = ArrayList<Any?>(fonts.size)
        for (font in fonts) {
            infos.add((font as FontConfig).info)
        }
        val downloadable = ArrayList<DownloadableFont>()
        for (info in infos) {
            if (info is DownloadableFont) {
                downloadable.add(info)
            }
        }
        // Only fonts whose spec resolves are considered. A font with an empty name skips the local
        // checks and is always queued.
        val missing = ArrayList<DownloadableFont>()
        for (font in downloadable) {
            if (FontInfoResolver.resolve(font) is Success) {
                // A font counts as local if it is a system family, a font resource, or a .ttf in
                // one of the asset directories. For example, "Inter" is looked up as resource
                // "Inter", then as "fonts/Inter.ttf" and "public/assets/Inter.ttf".
                if (font.name.length != 0) {
                    val systemFonts = fourth as Set<*>
                    var name = font.name
                    if (systemFonts.contains(name)) {
                        continue
                    }
                    val context = first as Context
                    if (context.resources.getIdentifier(name, "font", context.packageName) != 0) {
                        continue
                    }
                    if (!name.endsWith(".ttf")) {
                        name = name + ".ttf"
                    }
                    var assetPath: String? = null
                    for (directory in third as List<String>) {
                        val files = context.resources.assets.list(directory)
                        var found: String? = null
                        if (files != null) {
                            for (file in files) {
                                if (file == name) {
                                    found = file
                                    break
                                }
                            }
                        }
                        val path = if (found != null) directory + "/" + found else null
                        if (path != null) {
                            assetPath = path
                            break
                        }
                    }
                    if (assetPath != null) {
                        continue
                    }
                }
                missing.add(font)
            }
        }
        // Fonts whose URL fails to parse are logged and skipped. The parsed URL itself is not
        // kept.
        val valid = ArrayList<DownloadableFont>()
        for (font in missing) {
            try {
                URL(font.url)
            } catch (e: MalformedURLException) {
                LogUtils.handler.error("Malformed URL for font: " + font.name + ". Skipping download.", e)
                continue
            }
            valid.add(font)
        }
        for (font in valid) {
            val loader = second as FontLoader
            val outcome = FontInfoResolver.resolve(font)
            if (outcome is Success) {
                val spec = outcome.value as FontSpec
                val cached = Ref.ObjectRef<Any?>()
                var family: Any?
                synchronized(loader.lock) {
                    val key = (loader.keys as LinkedHashMap<Any?, Any?>)[spec] as String?
                    family = (loader.families as LinkedHashMap<Any?, Any?>)[key]
                    cached.element = family
                }
                if (family != null) {
                    var missingFile = false
                    for (file in (family as CachedFontFamily).files) {
                        if (!(file as CachedFontFile).file.exists()) {
                            missingFile = true
                            break
                        }
                    }
                    // A cached family with every file present on disk needs nothing more. If any
                    // file is missing, the family is evicted and downloaded again.
                    if (!missingFile) {
                        continue
                    }
                    val level = LogLevel.WARN
                    val handler = LogUtils.handler
                    // The warning is written only when the configured level is at or below WARN.
                    if (LogSettings.level.compareTo(level) <= 0) {
                        handler.warn(LogFormat.prefixed(level, StringBuilder("[Purchases] - ")),
                            "Cached font files missing for " + (cached.element as CachedFontFamily).key + ", re-downloading")
                    }
                    synchronized(loader.lock) {
                        val families = loader.families as LinkedHashMap<Any?, Any?>
                        val current = families[(cached.element as CachedFontFamily).key]
                        val stale = cached.element
                        // Only evict if no other thread has replaced the entry meanwhile.
                        if (current === stale) {
                            families.remove((stale as CachedFontFamily).key)
                            val entries = (loader.keys as LinkedHashMap<Any?, Any?>).entries
                            // After dropping the family, entries in the keys map matched by
                            // StaleEntryPredicate (built from the stale reference) are removed as
                            // well. Removal goes through the iterator so the map can change during
                            // the walk.
                            val predicate: Function1<Any?, Any?> = StaleEntryPredicate(cached, 0)
                            val iterator = entries.iterator()
                            while (iterator.hasNext()) {
                                if (predicate.invoke(iterator.next()) as Boolean) {
                                    iterator.remove()
                                }
                            }
                        }
                    }
                }
                // The download is started on the loader's scope and is not awaited, so
                // preloadFonts returns before any download finishes.
                val task = FontDownloadTask(loader, spec.url, spec.expectedHash, spec, null)
                (loader.scope as CoroutineScope).launch(block = task as suspend CoroutineScope.() -> Unit)
                continue
            }
            // A resolve outcome is either Success or Failure. For a Failure, its value is logged
            // as the error message.
            if (outcome !is Failure) {
                throw NoWhenBranchMatchedException()
            }
            LogUtils.handler.error(outcome.value as String, null)
        }
    }

    /**
     * Only a failed task whose exception zzaei.zzc accepts is replaced, by a fresh forced token
     * fetch for the tenant in first, chained with the continuation in fourth. Every other task,
     * successful or not, is returned unchanged.
     */
    override fun then(task: Task<Any?>): Any? {
        var result: Any? = task
        if (!task.isSuccessful) {
            val exception = task.exception
            Preconditions.checkNotNull(exception)
            if (zzaei.zzc(exception)) {
                val loggable = Log.isLoggable("RecaptchaCallWrapper", Log.INFO)
                val tenant = first as String?
                if (loggable) {
                    Log.i("RecaptchaCallWrapper",
                        "Invalid token - Refreshing Recaptcha Enterprise config and fetching new token for tenant " + tenant)
                }
                val action = third as RecaptchaAction
                result = (second as RecaptchaTokenSource).getToken(tenant, true, action)
                    .continueWithTask(fourth as VerificationFallback)
            }
        }
        return result
    }

    /**
     * offer never blocks. If the deque is full, the message is logged and dropped.
     */
    fun enqueueMessage(message: Message) {
        val queue = third as LinkedBlockingDeque<Message>
        if (queue.offer(message)) {
            Log.d("SessionLifecycleClient", "Queued message ${message.what}. Queue size ${queue.size}")
            return
        }
        Log.d("SessionLifecycleClient", "Failed to enqueue message ${message.what}. Dropping.")
    }

    /**
     * When fourth is null, or the file is missing or empty, the block is invoked at once with an
     * empty sequence. Otherwise the lines are streamed to it through LineStreamCallback. Holding
     * the same lock as appendLog keeps writes out during the read.
     */
    @Synchronized
    fun readFile(streamBlock: Function1<Any?, Any?>) {
        if (fourth != null) {
            val file = (first as LineFileStore).getFile(second as String)
            if (file.exists() && file.length() != 0L) {
                (first as LineFileStore).readLines(LineStreamCallback(streamBlock, this), second as String)
                return
            }
        }
        streamBlock.invoke(emptySequence<Any?>())
    }

    /**
     * With fewer than two candidates left after filtering, returns the only one or null. Otherwise
     * the leading entries that share the first entry's priority form a group. A group of one is
     * returned directly. A larger group gets a weighted random pick that is cached per group, so
     * the same group keeps returning the same entry.
     */
    fun selectBaseUrl(list: List<*>): BaseUrlEntry? {
        val candidates = filterUnseen(list)
        if (candidates.size < 2) {
            return IterableHelpers.getFirst(candidates, null) as BaseUrlEntry?
        }
        // The loop below treats the first entry's priority after this sort as the group to pick
        // from.
        Collections.sort(candidates, EntryComparator(17))
        val selectionKey = ArrayList<Pair<String, Int>>()
        var i = 0
        val priority = candidates[0].priority
        var index = 0
        while (index < candidates.size) {
            val entry = candidates[index]
            if (priority == entry.priority) {
                val weight = entry.weight
                val location = entry.serviceLocation
                selectionKey.add(Pair(location, weight))
                index++
                continue
            }
            if (selectionKey.size == 1) {
                return candidates[0]
            }
            break
        }
        val selections = third as HashMap<Any?, BaseUrlEntry>
        // The cache key is the list of (location, weight) pairs. Both ArrayList and Pair compare
        // by content, so an equal group built on a later call hits the cache.
        val cachedEntry = selections[selectionKey]
        if (cachedEntry == null) {
            val group = candidates.subList(0, selectionKey.size)
            var totalWeight = 0
            for (j in 0 until group.size) {
                totalWeight += group[j].weight
            }
            // Weighted random pick among the entries sharing the best priority.
            val nextInt = (fourth as Random).nextInt(totalWeight)
            // For example, weights 1 and 3 give a total of 4. A draw of 0 picks the first entry
            // and a draw of 1 to 3 picks the second. getLast covers the loop running past the
            // group.
            var cumulative = 0
            var chosen: BaseUrlEntry
            while (true) {
                if (i >= group.size) {
                    chosen = IterableHelpers.getLast(group) as BaseUrlEntry
                    break
                }
                chosen = group[i]
                cumulative += chosen.weight
                if (nextInt < cumulative) {
                    break
                }
                i++
            }
            selections[selectionKey] = chosen
            return chosen
        }
        return cachedEntry
    }

    /**
     * Encodes the message with the codec in third. A ReplyAdapter is created only when a callback
     * is given, so a call without one sends with no reply handler.
     */
    fun send(message: Any?, callback: Reply?) {
        val buffer = (third as MessageCodec).encodeMessage(message)
        val replyHandler = if (callback == null) null else ReplyAdapter(0, this, callback)
        (first as BinaryMessenger).send(second as String, buffer, replyHandler)
    }

    /**
     * Empties the queue filled by enqueueMessage and puts the new message last. All of them go to
     * LifecycleEventsSender in one coroutine launched in the context held in first.
     */
    fun sendMessage(messageCode: Int) {
        val list = ArrayList<Message>()
        (third as LinkedBlockingDeque<Message>).drainTo(list)
        val message = Message.obtain(null, messageCode, 0, 0)
        list.add(message)
        CoroutineScope(first as CoroutineContext)
            .launch(block = LifecycleEventsSender(this, list, null) as suspend CoroutineScope.() -> Unit)
    }

    companion object {
        /**
         * Holds the singleton created by getInstance.
         */
        @JvmField
        var instance: PurchasesHelper? = null

        @JvmStatic
        fun findLatestMessage(helper: PurchasesHelper, messages: ArrayList<Message>, code: Int): Message? {
            val matching = ArrayList<Message>()
            for (message in messages) {
                if (message.what == code) {
                    matching.add(message)
                }
            }
            val iterator = matching.iterator()
            if (!iterator.hasNext()) {
                return null
            }
            var latest = iterator.next()
            if (iterator.hasNext()) {
                var latestWhen = latest.getWhen()
                do {
                    val candidate = iterator.next()
                    val candidateWhen = candidate.getWhen()
                    if (latestWhen < candidateWhen) {
                        latest = candidate
                        latestWhen = candidateWhen
                    }
                } while (iterator.hasNext())
            }
            return latest
        }

        @JvmStatic
        fun enqueueIfOpen(call: AsyncCall, dispatcher: Dispatcher, delay: Delay) {
            val executor = dispatcher.executorService as ExecutorService
            val shutdown = synchronized(executor) {
                (dispatcher.executorService as ExecutorService).isShutdown
            }
            if (shutdown) {
                LogUtils.handler.error("Enqueuing operation in closed dispatcher.", null)
                return
            }
            dispatcher.schedule(call, delay)
        }

        @JvmStatic
        fun getInstance(context: Context, taskExecutor: TaskExecutor): PurchasesHelper {
            synchronized(PurchasesHelper::class.java) {
                if (instance == null) {
                    val helper = PurchasesHelper()
                    val applicationContext = context.applicationContext
                    helper.first = ChargingTracker(applicationContext, taskExecutor)
                    helper.second = BatteryLevelTracker(applicationContext, taskExecutor)
                    helper.third = ConnectivityTracker(applicationContext, taskExecutor)
                    helper.fourth = StorageTracker(applicationContext, taskExecutor)
                    instance = helper
                }
                return instance!!
            }
        }

        @JvmStatic
        fun <K> removeExpired(now: Long, map: HashMap<K, Long>) {
            val expired = ArrayList<K>()
            for (entry in map.entries) {
                if (entry.value <= now) {
                    expired.add(entry.key)
                }
            }
            for (i in 0 until expired.size) {
                map.remove(expired[i])
            }
        }
    }
}
