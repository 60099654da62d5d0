/*
 * One class plays many unrelated roles: each instance picks a role through the kind number and the
 * delegate object that its constructor stores. Each interface callback or helper casts delegate to
 * the type its role needs, so calling a method meant for another role fails with a
 * ClassCastException. accept, get and toString branch on kind, while the other methods assume that
 * the constructor for their role was used. Roles cover RTSP-style header building, purchase
 * callbacks, image resizing, consent state, WebView message bridging, settings caching, ad and log
 * forwarding, and a few task and flow adapters.
 */
@file:Suppress("UNCHECKED_CAST")

package app.hub

import adload.AdLoadTracker

import adoverlay.AdOverlayHost

import authapi.ActionSettings
import authapi.ActionSettingsBuilder
import authapi.TokenResult

import authinternal.AuthBackend

import bridge.ReplyCallback

import callbacks.PurchaseErrorCallback

import channels.MessageChannel
import channels.Messenger

import codecs.EventHandler
import codecs.StandardCodec

import collect.ArrayValueListBuilder
import collect.CollectChecks
import collect.CompactMap
import collect.ImmutableValueList
import collect.RegularValueList
import collect.ValueListBuilder

import consentinfo.ConsentFormError
import consentinfo.ConsentListener

import core.AppScope
import core.ConsentStatus
import core.ConsentType
import core.EventQueue
import core.LogChannel
import core.LogForwarder

import datastores.DataStoreHandle

import exif.ExifAttributes

import factories.ObjectFactory

import fidoclient.CredentialCallback
import fidoclient.CredentialClient

import fidooptions.CredentialOptions

import filestore.FileStore

import flowops.ForwardingCollector

import fragments.FragmentHost
import fragments.PermissionRequest

import app.tasks.KeyNormalizer

import holders.Holder

import images.ExifCopier

import inject.InstanceSource

import ioutil.StreamUtils

import messages.MessageConstants

import multimap.MultimapBuilder

import peers.PeerCallable

import pending.PendingPurchase
import pending.PurchaseState

import providers.InstanceHolder
import providers.ValueProvider

import purchases.PurchaseOrigin
import purchases.PurchaseResultCallback
import purchases.PurchasesCore
import purchases.PurchasesError

import reflect.BoundaryCasts

import results.ResultCallback

import sessions.SessionDefaults
import sessions.SessionFileProducer

import settings.SettingsStore

import sizes.SizeChecks

import states.FlowState

import store.PurchaseRecord

import strings.Concat

import prefs.StoreFactory

import telemetry.TelemetryClient
import telemetry.TelemetryService

import video.EventSink

import webmessage.MessageListener
import webmessage.MessagePayload

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.NetworkCapabilities
import android.net.Uri
import android.util.Log
import android.util.Pair
import android.webkit.WebView

import com.google.android.gms.common.api.internal.v_2
import com.google.android.gms.common.internal.t_2
import com.google.android.gms.common.internal.w_2
import com.google.android.gms.internal.ads.zzcni
import com.google.android.gms.internal.ads.zzfzg
import com.google.android.gms.internal.base.zaa
import com.google.android.gms.internal.base.zac
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.internal.fido.zzs
import com.google.android.gms.internal.measurement.zzr
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.net.HttpURLConnection
import java.util.EnumMap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONObject

/**
 * Implements many callback interfaces so that one object can be handed to any of them, but any one
 * instance only works for the interfaces that match its kind and delegate.
 */
class MultiHandler : WebMessageListenerBoundaryInterface,
    ValueProvider,
    ConsentListener,
    v_2,
    Continuation<Any?, Any?>,
    ObjectFactory,
    Flow<Any?>,
    zzr,
    zzfzg,
    OnSuccessListener<Any?>,
    ResultCallback,
    zzcni {
    // Selects which behaviour this instance has; the meaning of [delegate] depends on it.
    @JvmField
    var kind: Int = 0

    /**
     * Role-specific payload that each method casts before use. Instances built with (kind, marker)
     * leave it null until a caller assigns it, as onPostMessage does for kind 20. In
     * consumePendingPurchase, null means no purchase is waiting.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Sets only kind, so a caller must assign delegate before any method that reads it.
     */
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 14: the options are kept for accept's default branch, which sends them to the client
     * that accept receives at call time.
     */
    constructor(client: CredentialClient, options: CredentialOptions) {
        kind = 14
        delegate = options
    }

    /**
     * Kind 27: onSuccess passes each task result to this function.
     */
    constructor(function: (Any?) -> Any?) {
        kind = 27
        delegate = function
    }

    /**
     * Takes the value first and the kind second, the reverse of the (kind, marker) constructor;
     * createEventChannel uses it with kind 10.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        delegate = value
    }

    constructor(forwarder: LogForwarder) {
        kind = 22
        delegate = forwarder
    }

    constructor(tracker: AdLoadTracker) {
        kind = 24
        delegate = tracker
    }

    /**
     * Copies the given statuses into a fresh EnumMap, so later puts through this object and
     * changes to the caller's map do not affect each other.
     */
    constructor(statuses: EnumMap<ConsentType, ConsentStatus>) {
        kind = 21
        val clone = EnumMap<ConsentType, ConsentStatus>(ConsentType::class.java)
        this.delegate = clone
        clone.putAll(statuses)
    }

    /**
     * Kind 6: createScaledImageFile writes its output under this activity's cacheDir.
     */
    constructor(activity: Activity, exifCopier: ExifCopier) {
        kind = 6
        this.delegate = activity
    }

    /**
     * Kind 26: readCachedSettings reads this JSON file from the file store's root directory.
     */
    constructor(fileStore: FileStore) {
        kind = 26
        this.delegate = File(fileStore.rootDir as File, "com.crashlytics.settings.json")
    }

    /**
     * Kind 21 starts with an empty consent map, and every other kind gets a MultimapBuilder for
     * addHeader. For example, the header constructor below calls this with 2.
     */
    constructor(kind: Int) {
        this.kind = kind
        delegate = when (kind) {
            21 -> EnumMap<ConsentType, ConsentStatus>(ConsentType::class.java)
            else -> MultimapBuilder(3)
        }
    }

    /**
     * Builds a kind-2 header set. For example, cseq 3 becomes the header value "3", and the
     * Session header is added only when a session is known.
     */
    constructor(userAgent: String, session: String?, cseq: Int) : this(2) {
        addHeader("User-Agent", userAgent)
        addHeader("CSeq", cseq.toString())
        if (session != null) {
            addHeader("Session", session)
        }
    }

    /**
     * The name is trimmed and then normalized, and the value is trimmed, so " cseq " and "CSeq"
     * can land on the same key if KeyNormalizer maps them alike. A repeated name appends a further
     * value to that name's list instead of replacing the earlier one.
     */
    fun addHeader(name: String, value: String) {
        val headerName = KeyNormalizer.normalize(name.trim())
        val headerValue = value.trim()
        val builder = delegate as MultimapBuilder
        CollectChecks.checkEntryNotNull(headerName, headerValue)
        // The backing map is created lazily on the first header.
        var map = builder.map as CompactMap<Any?, Any?>?
        if (map == null) {
            map = CompactMap.create()
            builder.map = map
        }
        var values = map[headerName] as ValueListBuilder?
        if (values == null) {
            val emptyList: RegularValueList = ImmutableValueList.EMPTY
            CollectChecks.checkNonnegative(4, "expectedSize")
            values = ArrayValueListBuilder(4)
            // builder.map was set above if it was missing, so this resolves to the same map that
            // was just read.
            var target = builder.map as CompactMap<Any?, Any?>?
            if (target == null) {
                target = CompactMap.create()
                builder.map = target
            }
            target.put(headerName, values)
        }
        values.add(headerValue)
    }

    /**
     * Kind 4 gets a parcel from the service's zaa, lets zac fill it from delegate, and passes it
     * to zad with 1, then completes the task with null right after sending. Other kinds wrap the
     * task source in a CredentialCallback and hand it to zzc with the stored options, so that
     * callback completes the task instead.
     */
    override fun accept(o: Any?, o1: Any?) {
        when (kind) {
            4 -> {
                val client = o as TelemetryClient
                val source = o1 as TaskCompletionSource<Any?>
                val service: zaa = client.service as TelemetryService
                val parcel = service.zaa()
                zac.zac(parcel, delegate as w_2)
                service.zad(1, parcel)
                source.setResult(null)
            }
            else -> {
                val client = o as zzp
                val source = o1 as TaskCompletionSource<Any?>
                val callback = CredentialCallback(source)
                (client.service as zzs).zzc(callback, delegate as CredentialOptions)
            }
        }
    }

    // Each line has the form "name: value".
    fun addHeaderLines(lines: List<Any?>) {
        // Lines without a colon are skipped. The split limit of 2 keeps later colons in the value,
        // so "Range: npt=0:10" gives name "Range" and value "npt=0:10".
        for (i in 0 until lines.size) {
            val line = lines[i] as String
            val lineBreak = MessageConstants.lineBreak
            val parts = line.split(":\\s?".toRegex(), 2)
            if (parts.size == 2) {
                addHeader(parts[0], parts[1])
            }
        }
    }

    /**
     * Valid only when delegate holds an HttpURLConnection.
     */
    fun disconnect() {
        (delegate as HttpURLConnection).disconnect()
    }

    // Returns and clears the pending purchase if it was started no later than the
    // transaction time and one of the purchased products matches it.
    @Synchronized
    fun consumePendingPurchase(purchasedProductIDs: List<String>, transactionTime: Long?): PendingPurchase? {
        val pending = delegate as PendingPurchase?
        if (pending != null) {
            // A null transaction time never matches. With a start time of 1000 ms, a transaction
            // time of 1000 matches but 999 does not.
            var startedBefore = false
            if (transactionTime != null) {
                if (pending.session.startTime.time <= transactionTime) {
                    startedBefore = true
                }
            }
            if (pending.state == PurchaseState.PURCHASE_INITIATED &&
                purchasedProductIDs.contains(pending.product.productId) && startedBefore
            ) {
                // Clearing delegate inside the synchronized method means only one caller can take
                // a given pending purchase, and later calls return null.
                val taken = delegate as PendingPurchase?
                delegate = null
                return taken
            }
        }
        return null
    }

    /**
     * Permission names and grant flags come from the same map, so their positions line up, and
     * each Boolean becomes PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    override fun onResult(o: Any?) {
        val map = o as Map<String, Boolean>
        val permissions = map.keys.toTypedArray()
        val grants = ArrayList(map.values)
        val grantResults = IntArray(grants.size)
        for (i in 0 until grants.size) {
            grantResults[i] = if (grants[i]) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }
        val host = delegate as FragmentHost
        // Results are matched to requests in first-in order by taking the oldest pending request.
        // With no request queued, the result is only logged and then dropped.
        val request = host.pendingPermissionRequests.pollFirst() as PermissionRequest?
        if (request == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this)
            return
        }
        val store = host.fragmentStore
        val who = request.fragmentWho
        // The fragment is looked up by its who key, so a fragment that is gone by now only gets a
        // warning.
        val fragment = store.findByWho(who)
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who)
        } else {
            fragment.onRequestPermissionsResult(request.requestCode, permissions, grantResults)
        }
    }

    /**
     * Collects the delegate flow and sends each value through a ForwardingCollector built with the
     * downstream collector and 1.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        (delegate as Flow<Any?>).collect(ForwardingCollector(collector, 1))
    }

    /**
     * Kind 1 builds a store from the application context with a session file producer and a
     * corruption handler. Kind 5 wraps the data store handle in a SettingsStore. Any other kind
     * returns the package name and throws if it is null.
     */
    override fun get(): Any? {
        when (kind) {
            1 -> {
                val appContext = (delegate as InstanceHolder).instance as Context
                return StoreFactory.create(
                    Holder(SessionDefaults.CORRUPTION_HANDLER),
                    SessionFileProducer(appContext, 1)
                )
            }
            5 -> {
                val store = (delegate as InstanceSource).get() as DataStoreHandle
                return SettingsStore(store)
            }
            else -> {
                val packageName = ((delegate as Holder).value as Context).packageName
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                return packageName
            }
        }
    }

    /**
     * Reports the two features that this listener tells the WebView boundary it handles.
     */
    override fun getSupportedFeatures(): Array<String> =
        arrayOf<String>("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")

    /**
     * Runs under the core's lock: the purchase flow is reset first, and then every registered
     * callback gets the same error.
     */
    fun onPurchasesError(purchasesError: PurchasesError) {
        val core = delegate as PurchasesCore
        synchronized(core) {
            core.resetPurchaseFlow()
            for (callback in core.getPurchaseCallbacks()) {
                core.notifyError(callback as PurchaseErrorCallback, purchasesError)
            }
        }
    }

    fun onPurchasesUpdated(purchases: List<Any?>) {
        val core = delegate as PurchasesCore
        val allPending: Boolean
        val callbacks: Pair<PurchaseResultCallback, PurchaseResultCallback>
        // The check and the callback pair are built under the core's lock, but posting happens
        // outside it, so sending does not hold the lock.
        synchronized(core) {
            // True when every purchase has at least one product with a waiting callback.
            allPending = purchases.all { purchase ->
                (purchase as PurchaseRecord).productIds.any { productId ->
                    core.stateHolder.current().callbacksByProductId.containsKey(productId)
                }
            }
            core.stateHolder.current()
            callbacks = Pair(PurchaseResultCallback(core, 1), PurchaseResultCallback(core, 0))
        }
        val sender = delegate as PurchasesCore
        // Sends the purchases with the user id, the finish-transactions setting and PURCHASE
        // origin, using the two result callbacks built above.
        sender.purchaseSender.postPurchases(
            purchases,
            sender.getAppUserId(),
            (delegate as PurchasesCore).getFinishTransactions(),
            PurchaseOrigin.PURCHASE,
            allPending,
            callbacks.first,
            callbacks.second
        )
        (delegate as PurchasesCore).updateFlowState(FlowState.NONE)
    }

    /**
     * Returns the parsed JSON from the settings file, or null when the file is missing, unreadable
     * or not valid JSON. Every exception is logged and swallowed.
     */
    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var stream: FileInputStream? = null
        try {
            val settingsFile = delegate as File
            if (!settingsFile.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }
            stream = FileInputStream(settingsFile)
            val json = StreamUtils.readFully(stream)
            return JSONObject(json)
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            return null
        } finally {
            // Runs on every exit, including the early return when the file is missing and stream
            // was never opened.
            StreamUtils.closeOrLog(stream, "Error while closing settings cache file.")
        }
    }

    // Returns the path of a scaled copy of the image, or the original path when no
    // resizing or recompression is requested or the image cannot be decoded.
    fun resizeImageIfNeeded(imagePath: String, maxWidth: Double?, maxHeight: Double?, imageQuality: Int): String {
        // First pass decodes only the bounds. On Android, outWidth and outHeight are -1 when the
        // file cannot be decoded, which the check below uses to return the original path.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, options)
        val originalWidth = options.outWidth.toFloat()
        val originalHeight = options.outHeight.toFloat()
        SizeChecks.checkFinite("width", originalWidth)
        SizeChecks.checkFinite("height", originalHeight)
        // Work is done only when both sizes are known and something is asked for; with no maximums
        // and quality 100, the original path comes back untouched.
        if (originalWidth != -1.0f && originalHeight != -1.0f &&
            (maxWidth != null || maxHeight != null || imageQuality < 100)
        ) {
            try {
                // The output file name is the last path segment, so "/a/b/photo.jpg" gives
                // "photo.jpg".
                val pathParts = imagePath.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val imageName = pathParts[pathParts.size - 1]
                val sourceWidth = originalWidth.toDouble()
                val sourceHeight = originalHeight.toDouble()
                val aspectRatio = sourceWidth / sourceHeight
                val hasMaxWidth = maxWidth != null
                val hasMaxHeight = maxHeight != null
                // Each side is capped at its rounded maximum but never raised above the source
                // size.
                var width = if (hasMaxWidth) {
                    Math.min(sourceWidth, Math.round(maxWidth!!).toDouble())
                } else {
                    sourceWidth
                }
                var height = if (hasMaxHeight) {
                    Math.min(sourceHeight, Math.round(maxHeight!!).toDouble())
                } else {
                    sourceHeight
                }
                val shouldDownscaleWidth = hasMaxWidth && maxWidth!! < sourceWidth
                val shouldDownscaleHeight = hasMaxHeight && maxHeight!! < sourceHeight
                // Keeps the aspect ratio by shrinking the side that would overflow. For a
                // 4000x3000 source with max 1000x1000, heightForWidth is 750, which is not above
                // 1000, so the result is 1000x750. A 3000x4000 source instead gets heightForWidth
                // 1333, so width becomes 750.
                if (shouldDownscaleWidth || shouldDownscaleHeight) {
                    val widthForHeight = height * aspectRatio
                    val heightForWidth = width / aspectRatio
                    if (heightForWidth > height) {
                        width = Math.round(widthForHeight).toDouble()
                    } else {
                        height = Math.round(heightForWidth).toDouble()
                    }
                }
                val targetWidth = width.toFloat()
                val targetHeight = height.toFloat()
                SizeChecks.checkFinite("width", targetWidth)
                SizeChecks.checkFinite("height", targetHeight)
                val decodeOptions = BitmapFactory.Options()
                val rawWidth = originalWidth.toInt()
                val rawHeight = originalHeight.toInt()
                val requestedWidth = targetWidth.toInt()
                val requestedHeight = targetHeight.toInt()
                var sampleSize: Int
                // Picks the largest power-of-two sample size whose halved source still meets the
                // target. For a 4000x3000 source and a 1000x750 target, the halves are 2000x1500:
                // size 1 and then 2 pass, 4 stops the loop, so it decodes at 1000x750 before exact
                // scaling.
                if (rawHeight <= requestedHeight && rawWidth <= requestedWidth) {
                    sampleSize = 1
                } else {
                    val halfHeight = rawHeight / 2
                    val halfWidth = rawWidth / 2
                    sampleSize = 1
                    while (halfHeight / sampleSize >= requestedHeight && halfWidth / sampleSize >= requestedWidth) {
                        sampleSize *= 2
                    }
                }
                decodeOptions.inSampleSize = sampleSize
                // If the sampled decode fails, the original path is returned and no file is
                // written.
                val bitmap = BitmapFactory.decodeFile(imagePath, decodeOptions) ?: return imagePath
                val file = createScaledImageFile(
                    bitmap,
                    targetWidth.toDouble(),
                    targetHeight.toDouble(),
                    imageQuality,
                    imageName
                )
                val path = file.path
                // Failure to copy EXIF data is only logged, so the scaled file is still returned
                // without the original metadata.
                try {
                    ExifCopier.copyExif(ExifAttributes(imagePath), ExifAttributes(path))
                } catch (e: Exception) {
                    Log.e("ImageResizer", "Error preserving Exif data on selected image: " + e)
                }
                return file.path
            } catch (e: IOException) {
                throw RuntimeException(e)
            }
        }
        return imagePath
    }

    /**
     * Scales to the exact integer size without filtering and writes the result to cacheDir plus
     * "/scaled_" plus the name. It overwrites any earlier file of that name and creates missing
     * parent directories first.
     */
    @Throws(IOException::class)
    fun createScaledImageFile(
        bitmap: Bitmap,
        width: Double,
        height: Double,
        imageQuality: Int,
        outputImageName: String
    ): File {
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width.toInt(), height.toInt(), false)
        val scaledName = Concat.join("/scaled_", outputImageName)
        val outputStream = ByteArrayOutputStream()
        val hasAlpha = scaledBitmap.hasAlpha()
        // Bitmaps with alpha are saved as PNG, where the quality value has no effect; all others
        // are saved as JPEG at imageQuality.
        if (hasAlpha) {
            Log.d(
                "ImageResizer",
                "image_picker: compressing is not supported for type PNG. Returning the image with original quality"
            )
        }
        scaledBitmap.compress(
            if (hasAlpha) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG,
            imageQuality,
            outputStream
        )
        val cacheDir = (delegate as Activity).cacheDir
        val file = File(cacheDir, scaledName)
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        val fileOutput = FileOutputStream(file)
        fileOutput.write(outputStream.toByteArray())
        fileOutput.close()
        return file
    }

    /**
     * Turns a numeric priority into a status and stores it. For example, 30 gives INITIALIZATION,
     * and any value not listed, such as 10, gives UNSET.
     */
    fun setConsentFromPriority(type: ConsentType, priority: Int) {
        val status = when (priority) {
            -30 -> ConsentStatus.TCF
            -20 -> ConsentStatus.API
            -10 -> ConsentStatus.MANIFEST
            0 -> ConsentStatus.API
            30 -> ConsentStatus.INITIALIZATION
            else -> ConsentStatus.UNSET
        }
        (delegate as EnumMap<ConsentType, ConsentStatus>).put(type, status)
    }

    fun setConsent(type: ConsentType, status: ConsentStatus) {
        (delegate as EnumMap<ConsentType, ConsentStatus>).put(type, status)
    }

    /**
     * Replies with a null first argument, the error code as a decimal string and the error
     * message.
     */
    override fun onConsentInfoUpdateFailure(error: ConsentFormError) {
        val code = Integer.toString(error.errorCode)
        (delegate as ReplyCallback).reply(null, code, error.message)
    }

    /**
     * Adapts a raw boundary message into a MessagePayload for the delegate MessageListener. If the
     * payload type is not recognized, the listener is not called at all.
     */
    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        val boundaryMessage = BoundaryCasts.castTo(
            WebMessageBoundaryInterface::class.java,
            message
        ) as WebMessageBoundaryInterface
        val portHandlers = boundaryMessage.ports
        // Each port is wrapped as a kind-20 handler that holds the boundary port. The payload carries
        // the wrapped ports to the listener.
        val ports = arrayOfNulls<MultiHandler>(portHandlers.size)
        for (i in portHandlers.indices) {
            val portHandler = portHandlers[i]
            // The port is created with (kind, marker), so delegate is assigned here before the
            // port is stored.
            val port = MultiHandler(20, false)
            port.delegate = BoundaryCasts.castTo(
                WebMessagePortBoundaryInterface::class.java,
                portHandler
            ) as WebMessagePortBoundaryInterface
            ports[i] = port
        }
        val payload: MessagePayload?
        if (FeatureCheck.messagePayload.isSupported()) {
            val boundaryPayload = BoundaryCasts.castTo(
                WebMessagePayloadBoundaryInterface::class.java,
                boundaryMessage.messagePayload
            ) as WebMessagePayloadBoundaryInterface
            payload = when (boundaryPayload.type) {
                0 -> MessagePayload(boundaryPayload.asString, ports)
                1 -> MessagePayload(boundaryPayload.asArrayBuffer, ports)
                else -> null
            }
        } else {
            payload = MessagePayload(boundaryMessage.data, ports)
        }
        if (payload != null) {
            val replyBoundary: IsomorphicObjectBoundaryInterface = BoundaryCasts.castTo(
                JsReplyProxyBoundaryInterface::class.java,
                replyProxy
            ) as JsReplyProxyBoundaryInterface
            // The reply proxy's peer is obtained through getOrCreatePeer with a PeerCallable built
            // from the same boundary object and 2, and that peer is what the listener gets to
            // reply with.
            val peer = replyBoundary.getOrCreatePeer(PeerCallable(replyBoundary, 2)) as ReplyProxy
            (delegate as MessageListener).onPostMessage(view, payload, sourceOrigin, isMainFrame, peer)
        }
    }

    /**
     * Kind 27: forwards the task result to the stored function and ignores its return value.
     */
    override fun onSuccess(result: Any?) {
        (delegate as (Any?) -> Any?).invoke(result)
    }

    /**
     * Reads the token from the finished task and looks up FirebaseAuth for the app named by the
     * delegate backend. It builds action settings only when a language code is present and returns
     * whatever auth.e.zza yields for these arguments.
     */
    override fun then(task: Task<Any?>): Any? {
        val result = task.result as TokenResult
        val auth = FirebaseAuth.getInstance(FirebaseApp.getInstance((delegate as AuthBackend).appName))
        val token = result.token
        t_2.h(token)
        t_2.e(token)
        val languageCode = auth.i
        val settings: ActionSettings?
        if (languageCode != null) {
            settings = ActionSettings(ActionSettingsBuilder())
            settings.languageCode = languageCode
        } else {
            settings = null
        }
        return auth.e.zza(auth.a_5, settings, token)
    }

    /**
     * Kind 21 gives "1" followed by one status code per ConsentType in enum order, with missing
     * entries written as UNSET's code. The length therefore depends only on how many ConsentType
     * constants exist. Other kinds use the default form.
     */
    override fun toString(): String {
        when (kind) {
            21 -> {
                val builder = StringBuilder("1")
                for (type in ConsentType.values()) {
                    var status = (delegate as EnumMap<ConsentType, ConsentStatus>)[type]
                    if (status == null) {
                        status = ConsentStatus.UNSET
                    }
                    builder.append(status.code)
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Reports the code with the milliseconds elapsed since startMillis. For example, a start 250
     * ms ago gives 250.
     */
    override fun zza(code: Int, startMillis: Long) {
        val elapsed = System.currentTimeMillis() - startMillis
        (delegate as AdLoadTracker).reporter.zzb(code, elapsed)
    }

    override fun zzb(code: Int, startMillis: Long, detail: String?) {
        val elapsed = System.currentTimeMillis() - startMillis
        (delegate as AdLoadTracker).reporter.zzf(code, elapsed, detail)
    }

    /**
     * Calls zzI on the overlay's ad web view only when one is present.
     */
    override fun zza(value: Boolean, code: Int, text: String?, extra: String?) {
        val webView = (delegate as AdOverlayHost).adWebView
        if (webView != null) {
            webView.zzI()
        }
    }

    /**
     * Level 1 maps to debug, 2 to an error channel, 4 to verbose, 5 to a warning channel, and
     * anything else, including 3, to info. For levels 2 and 5, serviceFlag picks the service
     * channel, a false clientFlag picks the internal one, and otherwise the client one, so level 2
     * with flags (false, true) writes to errorLog.
     */
    override fun zza(level: Int, message: String?, args: List<Any?>, serviceFlag: Boolean, clientFlag: Boolean) {
        val forwarder = delegate as LogForwarder
        val logger = (forwarder.scope as AppScope).logger
        // The logger is checked as active before any channel is used.
        AppScope.checkActive(logger)
        val channel: LogChannel = when (level - 1) {
            0 -> logger.debugLog
            1 -> if (serviceFlag) {
                logger.serviceErrorLog
            } else if (!clientFlag) {
                logger.internalErrorLog
            } else {
                logger.errorLog
            }
            3 -> logger.verboseLog
            4 -> if (serviceFlag) {
                logger.serviceWarningLog
            } else if (!clientFlag) {
                logger.internalWarningLog
            } else {
                logger.warningLog
            }
            else -> logger.infoLog
        }
        // Up to three arguments are passed on, and the two-argument form takes the message last.
        // With no arguments or more than three, only the message is written.
        when (args.size) {
            1 -> channel.writeWithArg(message, args[0])
            2 -> channel.writeWithTwoArgs(args[0], args[1], message)
            3 -> channel.writeWithThreeArgs(message, args[0], args[1], args[2])
            else -> channel.write(message)
        }
    }

    companion object {
        @JvmStatic
        fun createEventChannel(messenger: Messenger, instanceName: String): MultiHandler {
            val queue = EventQueue()
            val sink = EventSink(queue)
            val channelName = if (instanceName.isNotEmpty()) {
                "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents." + instanceName
            } else {
                "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents"
            }
            val handler = EventHandler(sink)
            MessageChannel(messenger, channelName, StandardCodec.INSTANCE).setHandler(handler)
            return MultiHandler(queue, 10)
        }

        @JvmStatic
        fun getConnectionTypes(networkCapabilities: NetworkCapabilities?): ArrayList<String> {
            val types = ArrayList<String>()
            if (networkCapabilities == null) {
                types.add("none")
                return types
            }
            if (!networkCapabilities
                    .hasCapability(
                        NetworkCapabilities.NET_CAPABILITY_INTERNET
                    )
            ) {
                types.add("none")
                return types
            }
            if (networkCapabilities
                    .hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI
                    ) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
            ) {
                types.add("wifi")
            }
            if (networkCapabilities
                    .hasTransport(
                        NetworkCapabilities.TRANSPORT_ETHERNET
                    )
            ) {
                types.add("ethernet")
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                types.add("vpn")
            }
            if (networkCapabilities
                    .hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    )
            ) {
                types.add("mobile")
            }
            if (networkCapabilities
                    .hasTransport(
                        NetworkCapabilities.TRANSPORT_BLUETOOTH
                    )
            ) {
                types.add("bluetooth")
            }
            // Internet was already confirmed above, so this adds "other" whenever no listed
            // transport matched, for example a connection over some other transport type.
            if (types.isEmpty() &&
                networkCapabilities
                    .hasCapability(
                        NetworkCapabilities.NET_CAPABILITY_INTERNET
                    )
            ) {
                types.add("other")
            }
            if (types.isEmpty()) {
                types.add("none")
                return types
            }
            return types
        }
    }
}
