/*
 * Runs one of many unrelated jobs on whatever thread executes it, choosing the job by taskType and
 * casting the three untyped payload fields to what that job expects. A task is built with its type
 * and payloads, and run() later reads them. Several jobs report their outcome by completing a
 * TaskCompletionSource taken from the payloads, so a caller waiting on that source's task gets
 * either the result or the caught exception. Some jobs block on Tasks.await, which the Play
 * services Tasks API rejects on the main thread. A payload of the wrong type fails with
 * ClassCastException only when run() reaches that branch.
 */
package app.tasks

import account.TokenResult
import accountimpl.UserRecord
import analytics.AnalyticsBridge
import audio.ReleaseListener
import auth.AuthApp
import billing.BillingConnection
import callbacks.ConnectionMessage
import callbacks.MapConsumer
import callbacks.ResultHolder
import channels.ReplyChannel
import com.google.firebase.FirebaseApp
import config.ConfigStore
import config.Personalization
import configdata.ConfigSnapshot
import connector.EventConnector
import connector.EventConnectorImpl
import conversion.TokenConverter
import core.QueueTracker
import crash.CrashPlugin
import events.EventDispatcher
import firebasecore.AppData
import firebasecore.CorePlugin
import functions.NoOpCallback
import handling.IntentHandler
import helpers.keysOf
import jobs.StoreJob
import keys.AppKey
import keys.PrimaryFlagKey
import keys.SecondaryFlagKey
import listeners.ChangeListener
import lists.FrozenList
import lists.ListBuilder
import logging.LogCategory
import logging.LogCategoryOrder
import logging.LogConfig
import logging.LogLevelSetting
import maps.MapConverter
import media.PeriodId
import messaging.Messenger
import model.Item
import playback.PeriodQueue
import posting.ListenerTask
import providers.LazyValue
import purchases.Attribute
import purchases.ErrorMessage
import purchases.MapCallback
import purchases.Verbosity
import push.MessagingPlugin
import replies.ReplyHandler
import results.ResultCallback
import sink.OutputSink
import store.ResultMap
import support.Converters
import sync.SyncState
import sync.SyncTask
import timeline.PeriodInfo
import util.Helpers
import values.KeyValues
import webview.ClientProxy
import webview.InstanceManager

import android.app.Application
import android.content.Intent
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry

import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds no state beyond the four constructor values, so one instance does the same job each time
 * it is run.
 */
class BackgroundTask : Runnable {
    /**
     * Types 0 to 16 each have their own branch in run(); any other value, including negatives,
     * goes to the messaging auto-init branch at the end.
     */
    val taskType: Int
    /**
     * The meaning of owner, argument and extra differs per branch, and some branches use one of
     * them only as a type check.
     */
    val owner: Any?
    val argument: Any?
    val extra: Any?

    constructor(owner: Any?, argument: Any?, extra: Any?, type: Int) {
        // Stores the values as given with no checks, so a mismatched payload is only found when
        // run() casts it.
        this.taskType = type
        this.owner = owner
        this.argument = argument
        this.extra = extra
    }

    /**
     * Type 4 forwards a method call over the dispatcher's channel, with the method name in
     * argument and the call arguments in extra.
     */
    constructor(
        dispatcher: EventDispatcher?,
        method: String?,
        arguments: Map<*, *>?
    ) : this(dispatcher, method, arguments, 4)

    /**
     * Builds an AppData description of a FirebaseApp and completes the source with it, or with
     * whatever exception any step throws. Because it waits on the plugin-constants task, the
     * calling thread is held until that task finishes.
     */
    private fun loadAppData() {
        val app = argument as FirebaseApp
        val completion = extra as TaskCompletionSource<Any?>
        owner as CorePlugin
        try {
            app.ensureAlive()
            val name = app.name
            app.ensureAlive()
            val options = CorePlugin.toOptionsData(app.options)
            val dataCollectionEnabled = app.isDataCollectionDefaultEnabled()
            // A failed plugin-constants task surfaces here as an exception from Tasks.await, which
            // the catch below forwards to the completion source.
            val pluginConstants = Tasks.await(FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(app))
            val appData = AppData()
            // The null checks run after every value has been read, so a null name or null
            // constants reaches the caller as an IllegalStateException instead of as a partly
            // filled AppData.
            if (name == null) {
                throw IllegalStateException("Nonnull field \"name\" is null.")
            }
            appData.name = name
            appData.options = options
            appData.dataCollectionEnabled = dataCollectionEnabled
            if (pluginConstants == null) {
                throw IllegalStateException("Nonnull field \"pluginConstants\" is null.")
            }
            appData.pluginConstants = pluginConstants
            // Only a fully filled AppData is ever passed to setResult.
            completion.setResult(appData)
        } catch (e: Exception) {
            completion.setException(e)
        }
    }

    /**
     * Logs two analytics events for a personalization key. It logs only when a connector is
     * available, the snapshot has metadata and configs, the key has a metadata entry, and that
     * entry has a choiceId. Every other case returns without logging anything.
     */
    private fun logPersonalization() {
        val personalization = owner as Personalization
        val key = argument as String
        val snapshot = extra as ConfigSnapshot
        val state = personalization.state
        // When the provider yields null, nothing is logged and no choiceId is recorded.
        val connector = (state.connectorProvider as LazyValue<*>).get() as EventConnector?
        if (connector != null) {
            val metadata = snapshot.personalizationMetadata
            // length() is the number of keys in the JSON object, so empty metadata or empty
            // configs skip logging.
            if (metadata.length() >= 1) {
                val configs = snapshot.configs
                if (configs.length() >= 1) {
                    val entry = metadata.optJSONObject(key)
                    if (entry != null) {
                        // optString returns an empty string for a missing field, so the isEmpty
                        // check also covers an entry that has no choiceId.
                        val choiceId = entry.optString("choiceId")
                        if (!choiceId.isEmpty()) {
                            val loggedChoiceIds = state.loggedChoiceIds as MutableMap<String, String>
                            // Each choice is logged only once per key.
                            synchronized(loggedChoiceIds) {
                                // Compares against the last choiceId recorded for this key. For
                                // key "k" already recorded with "c1", a repeat "c1" returns here,
                                // while "c2" replaces the entry and is logged. Doing the check and
                                // the put under one lock keeps two concurrent runs from both
                                // logging the same choice.
                                if (choiceId == loggedChoiceIds[key]) {
                                    return
                                }
                                loggedChoiceIds[key] = choiceId
                            }
                            val bundle = Bundle()
                            bundle.putString("arm_key", key)
                            // A key with no config value is logged with an empty arm_value.
                            bundle.putString("arm_value", configs.optString(key))
                            bundle.putString("personalization_id", entry.optString("personalizationId"))
                            // A missing armIndex is logged as -1.
                            bundle.putInt("arm_index", entry.optInt("armIndex", -1))
                            bundle.putString("group", entry.optString("group"))
                            val connectorImpl = connector as EventConnectorImpl
                            // The first event carries the assignment details. The second carries
                            // only the choiceId, under "_fpid".
                            connectorImpl.logEvent("fp", "personalization_assignment", bundle)
                            val choiceBundle = Bundle()
                            choiceBundle.putString("_fpid", choiceId)
                            connectorImpl.logEvent("fp", "_fpc", choiceBundle)
                        }
                    }
                }
            }
        }
    }

    /**
     * Completes the source with a map that holds the collection flag only for the default app. Any
     * other app gets an empty map.
     */
    private fun loadCrashlyticsStatus() {
        val completion = argument as TaskCompletionSource<Any?>
        val app = extra as FirebaseApp
        val plugin = owner as CrashPlugin
        try {
            val stringMap = ResultMap(0)
            app.ensureAlive()
            // "[DEFAULT]" is the name FirebaseApp gives its default instance. The flag is read
            // through FirebaseApp.getDefault(), which is the same app once the name matches.
            if (app.name == "[DEFAULT]") {
                stringMap.put("isCrashlyticsCollectionEnabled", CrashPlugin.isCollectionEnabled(plugin, FirebaseApp.getDefault()))
            }
            completion.setResult(stringMap)
        } catch (e: Exception) {
            completion.setException(e)
        }
    }

    /**
     * Converts a map of default values to strings, hands them to the store's executor and waits
     * for that to finish before completing the source.
     */
    private fun applyDefaults() {
        val defaults = owner as Map<*, *>
        val store = argument as ConfigStore
        val completion = extra as TaskCompletionSource<Any?>
        try {
            val keyValues = KeyValues()
            keyValues.data = HashMap<String, String?>()
            // Every key must be a String. Any other key type throws ClassCastException, which the
            // catch forwards to the completion source.
            for (entry in defaults.entries) {
                val key = entry.key as String
                val value = entry.value
                if (value is String) {
                    (keyValues.data as HashMap<String, String?>)[key] = value
                    continue
                }
                if (value is Long) {
                    val longValue = value.toLong()
                    (keyValues.data as HashMap<String, String?>)[key] = longValue.toString()
                    continue
                }
                // Int is widened to Long first, so 5 becomes "5", the same text a Long 5 would
                // give.
                if (value is Int) {
                    val longValue: Long = value.toLong()
                    (keyValues.data as HashMap<String, String?>)[key] = longValue.toString()
                    continue
                }
                // A Double keeps its decimal form, so 2.0 becomes "2.0" and 1.5 becomes "1.5".
                if (value is Double) {
                    val doubleValue = value.toDouble()
                    (keyValues.data as HashMap<String, String?>)[key] = doubleValue.toString()
                    continue
                }
                // A null value is kept as an explicit null entry. A value of any other type, such
                // as Boolean, gets no entry at all.
                if (value == null) {
                    (keyValues.data as HashMap<String, String?>)[key] = null
                }
            }
            val wrapper = com.dexterous.flutterlocalnotifications.c_2(keyValues, 0.toByte())
            val job = StoreJob(5, store, wrapper)
            // Tasks.await holds this thread until the job finishes on the store's executor, so
            // setResult(null) means the defaults were applied. A failing job goes to setException
            // instead.
            Tasks.await(Tasks.call(store.executor, job))
            completion.setResult(null)
        } catch (e: Exception) {
            completion.setException(e)
        }
    }

    /**
     * Builds a three-entry map and passes it to the consumer in extra. The app key maps to the
     * identifier derived from the Application, and both flag keys map to "true". The owner cast
     * only checks its type.
     */
    private fun reportIdentifiers() {
        owner as KeyValues
        val identifier = KeyValues.identifierFor(argument as Application)
        val pairs = arrayOf(
            Pair(AppKey.instance.key, identifier),
            Pair(PrimaryFlagKey.instance.key, "true"),
            Pair(SecondaryFlagKey.instance.key, "true")
        )
        // If two of the keys are equal, mapOf keeps the value of the later pair.
        val map = MapConverter.toLinkedMap(mapOf(*pairs))
        (extra as MapConsumer).invoke(map)
    }

    /**
     * Each branch returns after its job, so at most one job runs per call.
     */
    override fun run() {
        when (taskType) {
            // Stores the window id as the client's label. If the request has an entry, it records
            // that entry under the request's id and marks the controller dirty. The controller is
            // updated either way.
            0 -> {
                val executor = (owner as Connection).holder
                val windowId = argument as String
                val client = executor.target as Client
                client.label = windowId
                val callback = extra as Request
                val status = callback.getEntry()
                val controller = client.controller
                if (status != null) {
                    val registry = controller.registry
                    val id = callback.getId()
                    val entries = registry.entries
                    entries.map.put(id, status)
                    controller.dirty = true
                }
                controller.update()
                return
            }
            // Forwards a client-certificate request to the Dart side only when the instance
            // manager still knows this proxy instance. Otherwise nothing is sent.
            1 -> {
                val pigeon_reply = NoOpCallback(4)
                val pigeon_instanceArg = owner as ClientProxy
                val api = pigeon_instanceArg.api
                val viewArg = argument as WebView
                val requestArg = extra as ClientCertRequest
                val registrar = api.registrar
                if (!(registrar.instanceManager as InstanceManager).containsInstance(pigeon_instanceArg)) {
                    // The error result is discarded here.
                    Helpers.createError(
                        "missing-instance-error",
                        "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    // The channel name and codec must match the Dart listener. The argument list
                    // is read by position, so the order instance, view, request must stay the
                    // same.
                    val codec = registrar.getCodec()
                    ReplyChannel(
                        registrar.messenger as Messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest",
                        codec,
                        null
                    ).send(listOf(pigeon_instanceArg, viewArg, requestArg), ReplyHandler(pigeon_reply, 28))
                }
                return
            }
            // Uses the same pattern as type 1, but for a resource-loading request.
            2 -> {
                val pigeon_reply = NoOpCallback(4)
                val pigeon_instanceArg = owner as ClientProxy
                val api = pigeon_instanceArg.api
                val webViewArg = argument as WebView
                val requestArg = extra as WebResourceRequest
                val registrar = api.registrar
                if (!(registrar.instanceManager as InstanceManager).containsInstance(pigeon_instanceArg)) {
                    // The error result is discarded here.
                    Helpers.createError(
                        "missing-instance-error",
                        "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.",
                        ""
                    )
                } else {
                    // Sends the instance, view and request in that order on the requestLoading
                    // channel.
                    val codec = registrar.getCodec()
                    ReplyChannel(
                        registrar.messenger as Messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading",
                        codec,
                        null
                    ).send(listOf(pigeon_instanceArg, webViewArg, requestArg), ReplyHandler(pigeon_reply, 29))
                }
                return
            }
            // Disconnects the billing connection and answers the callback with false. hasResponded
            // is shared with other code, and getAndSet(true) returns the old value, so only the
            // first path to claim it calls the callback. Every later path only logs.
            3 -> {
                val connection = owner as BillingConnection
                val hasResponded = argument as AtomicBoolean
                val callback = extra as ResultHolder
                // Disconnects, then answers false unless a response was already given.
                run caught@{
                    try {
                        try {
                            connection.disconnect()
                        } catch (e: IllegalArgumentException) {
                            val category = LogCategory.GOOGLE_ERROR
                            val error = ErrorMessage(category, e, 0)
                            // switchIndices maps the category to a group of cases. The groups pick
                            // debug, error, warn or info, and any other value logs nothing.
                            when (LogCategoryOrder.switchIndices[category.ordinal]) {
                                1, 5, 8, 9 -> {
                                    val level = Verbosity.DEBUG
                                    val handler = LogConfig.handler
                                    // Logs only when the configured level is at or below the
                                    // message's verbosity. The error branch skips this check.
                                    if (LogLevelSetting.level.compareTo(level) <= 0) {
                                        handler.debug("[Purchases] - " + level.name, error.invoke() as String)
                                    }
                                }
                                2, 6, 12, 14 -> LogConfig.handler.error(error.invoke() as String, null)
                                3, 10, 11, 13 -> {
                                    val level = Verbosity.WARN
                                    val handler = LogConfig.handler
                                    if (LogLevelSetting.level.compareTo(level) <= 0) {
                                        handler.warn("[Purchases] - " + level.name, error.invoke() as String)
                                    }
                                }
                                4, 7 -> {
                                    val level = Verbosity.INFO
                                    val handler = LogConfig.handler
                                    if (LogLevelSetting.level.compareTo(level) <= 0) {
                                        handler.info("[Purchases] - " + level.name, error.invoke() as String)
                                    }
                                }
                                else -> {
                                }
                            }
                            // Leaves only the labeled block, so control goes on to the response
                            // check after it instead of out of run().
                            return@caught
                        }
                    } catch (t: Throwable) {
                        // true means the callback was already answered elsewhere, so this path
                        // only logs.
                        if (hasResponded.getAndSet(true)) {
                            val category = LogCategory.GOOGLE_ERROR
                            val message = ConnectionMessage(category, 29)
                            when (LogCategoryOrder.switchIndices[category.ordinal]) {
                                1, 5, 8, 9 -> {
                                    val level = Verbosity.DEBUG
                                    val handler = LogConfig.handler
                                    if (LogLevelSetting.level.compareTo(level) <= 0) {
                                        handler.debug(Helpers.tagFor(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
                                    }
                                }
                                2, 6, 12, 14 -> LogConfig.handler.error(message.invoke() as String, null)
                                3, 10, 11, 13 -> {
                                    val level = Verbosity.WARN
                                    val handler = LogConfig.handler
                                    if (LogLevelSetting.level.compareTo(level) <= 0) {
                                        handler.warn(Helpers.tagFor(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
                                    }
                                }
                                4, 7 -> {
                                    val level = Verbosity.INFO
                                    val handler = LogConfig.handler
                                    if (LogLevelSetting.level.compareTo(level) <= 0) {
                                        handler.info(Helpers.tagFor(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
                                    }
                                }
                                else -> {
                                }
                            }
                        } else {
                            callback.accept(false)
                        }
                        // Rethrows after answering, so the thread running this task still sees the
                        // failure.
                        throw t
                    }
                    // Reached only when disconnect() returned normally.
                    if (hasResponded.getAndSet(true)) {
                        val category = LogCategory.GOOGLE_ERROR
                        val message = ConnectionMessage(category, 27)
                        when (LogCategoryOrder.switchIndices[category.ordinal]) {
                            1, 5, 8, 9 -> {
                                val level = Verbosity.DEBUG
                                val handler = LogConfig.handler
                                if (LogLevelSetting.level.compareTo(level) <= 0) {
                                    handler.debug(Helpers.tagFor(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
                                }
                            }
                            2, 6, 12, 14 -> LogConfig.handler.error(message.invoke() as String, null)
                            3, 10, 11, 13 -> {
                                val level = Verbosity.WARN
                                val handler = LogConfig.handler
                                if (LogLevelSetting.level.compareTo(level) <= 0) {
                                    handler.warn(Helpers.tagFor(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
                                }
                            }
                            4, 7 -> {
                                val level = Verbosity.INFO
                                val handler = LogConfig.handler
                                if (LogLevelSetting.level.compareTo(level) <= 0) {
                                    handler.info(Helpers.tagFor(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
                                }
                            }
                            else -> {
                            }
                        }
                        return
                    }
                    callback.accept(false)
                    return
                }
                // Reached only after an IllegalArgumentException was logged. The callback is still
                // answered unless it already was.
                if (!hasResponded.getAndSet(true)) {
                    callback.accept(false)
                    return
                }
                val category = LogCategory.GOOGLE_ERROR
                val message = ConnectionMessage(category, 28)
                when (LogCategoryOrder.switchIndices[category.ordinal]) {
                    1, 5, 8, 9 -> {
                        val level = Verbosity.DEBUG
                        val handler = LogConfig.handler
                        if (LogLevelSetting.level.compareTo(level) <= 0) {
                            handler.debug(Helpers.tagFor(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
                        }
                    }
                    2, 6, 12, 14 -> LogConfig.handler.error(message.invoke() as String, null)
                    3, 10, 11, 13 -> {
                        val level = Verbosity.WARN
                        val handler = LogConfig.handler
                        if (LogLevelSetting.level.compareTo(level) <= 0) {
                            handler.warn(Helpers.tagFor(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
                        }
                    }
                    4, 7 -> {
                        val level = Verbosity.INFO
                        val handler = LogConfig.handler
                        if (LogLevelSetting.level.compareTo(level) <= 0) {
                            handler.info(Helpers.tagFor(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
                        }
                    }
                    else -> {
                    }
                }
                return
            }
            // The call is dropped when the dispatcher has no channel. Passing null as the result
            // handler means any reply from the other side is ignored.
            4 -> {
                val channel = (owner as EventDispatcher).channel
                if (channel != null) {
                    channel.invokeMethod(argument as String, extra as Map<*, *>?, null)
                }
                return
            }

            // Maps each item's id to its converted values and adds them to the map in owner, then
            // passes that same map to the callback.
            5 -> {
                val items = argument as List<Item>
                val mappedList = items.map { item ->
                    val id = item.identifier().value()
                    val values = Converters.toList(item)
                    Pair(id, values)
                }
                val channel = owner as LinkedHashMap<Any?, Any?>
                // An item whose id is already in the map, from earlier entries or an earlier item,
                // overwrites that entry.
                channel.putAll(mappedList)
                val callback = extra as MapCallback
                callback.invoke(channel)
                return
            }

            // Reads the attribute stored under each key, skipping keys with no value. It removes
            // every attribute except the one whose key matches extra, then notifies the listener.
            6 -> {
                val store = (owner as SyncState).store
                val keys = store.keysOf()
                val allSubAttributes: List<Attribute> = keys.mapNotNull { key ->
                    store.get(key)
                }
                // When extra is null, the filter keeps only attributes with a null key, so every
                // attribute with a non-null key is removed.
                val currentSubAttributes: List<Attribute> =
                    allSubAttributes.filter { it.key != (extra as Attribute?)?.key }
                val dataRepository = argument as SyncTask
                val remover = dataRepository.remover
                currentSubAttributes.forEach { subAttribute ->
                    remover.remove(subAttribute)
                }
                val stateHolder = dataRepository.stateHolder
                (stateHolder.listener as ChangeListener).onChanged()
                return
            }

            // Replaces the tracker's queue with an immutable copy of the built list. For a
            // non-empty list, the first period becomes the playing period and extra becomes the
            // reading period.
            7 -> {
                val portal = owner as PeriodQueue
                val cursor = (argument as ListBuilder<*>).build()
                val collector = portal.collector
                // Throws NullPointerException if the collector has no player.
                val player = collector.player!!
                val tracker = collector.queueTracker
                tracker.queue = FrozenList.copyOf(cursor)
                if (!cursor.isEmpty()) {
                    tracker.playingPeriod = cursor.get(0) as PeriodId
                    tracker.readingPeriod = extra as PeriodId
                }
                // The current period is derived only when none is set, so an existing value is
                // kept.
                if (tracker.currentPeriod == null) {
                    tracker.currentPeriod = QueueTracker.findCurrent(
                        player,
                        tracker.queue as FrozenList<*>,
                        tracker.playingPeriod as PeriodId?,
                        tracker.period as PeriodInfo
                    )
                }
                tracker.updateTimelines(player.getTimeline())
                return
            }

            // Flushes and releases the track. The finally block posts the release listener and
            // decrements the pending count even when release throws.
            8 -> {
                val audioTrack = owner as AudioTrack
                val releaseExecutor = argument as Handler
                val releasingConditionVariable = extra as ReleaseListener
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // Posts only while the handler's looper thread is alive, since a Handler whose
                    // looper has quit does not run posted work.
                    if (releaseExecutor.looper.thread.isAlive) {
                        releaseExecutor.post(ListenerTask(releasingConditionVariable, 5))
                    }
                    // The shared release executor is shut down once no release is pending.
                    synchronized(OutputSink.releaseLock) {
                        // With two pending releases, the first run brings the count from 2 to 1
                        // and leaves the executor running. The second brings it to 0, shuts the
                        // executor down and clears the field.
                        if (--OutputSink.pendingReleaseCount == 0) {
                            OutputSink.sharedExecutor!!.shutdown()
                            OutputSink.sharedExecutor = null
                        }
                    }
                }
                return
            }

            // Hands the intent to the handler. Completing the source in finally means a waiting
            // caller is released even when handle() throws, although that exception still leaves
            // run().
            9 -> {
                val intent = argument as Intent
                val completion = extra as TaskCompletionSource<Any?>
                val handler = owner as IntentHandler
                try {
                    handler.handle(intent)
                } finally {
                    completion.setResult(null)
                }
                return
            }

            // Sets the analytics user id and reports success or the exception through the
            // completion source.
            10 -> {
                val component = owner as AnalyticsBridge
                val userId = argument as String
                val taskCompletion = extra as TaskCompletionSource<Any?>
                try {
                    val firebaseAnalytics = component.analytics
                    firebaseAnalytics.setUserId(userId)
                    taskCompletion.setResult(null)
                } catch (exception: Exception) {
                    taskCompletion.setException(exception)
                }
                return
            }

            // Answers the callback with the user's converted token, or with an error when there is
            // no user or the token call fails.
            11 -> {
                val forceRefresh = extra as Boolean?
                val user = com.dexterous.flutterlocalnotifications.c_2.m(owner as AuthApp)
                val callback = argument as ResultCallback
                if (user == null) {
                    callback.error(Converters.userMissingError())
                } else {
                    try {
                        // A null forceRefresh throws NullPointerException here. The catch below
                        // turns that into an error result like any other exception.
                        val refresh: Boolean = forceRefresh!!
                        callback.success(
                            TokenConverter.convert(
                                Tasks.await(
                                    FirebaseAuth.getInstance(FirebaseApp.getNamed((user as UserRecord).appName))
                                        .i(user, refresh)
                                ) as TokenResult
                            )
                        )
                    } catch (e: Exception) {
                        callback.error(Converters.fromException(e))
                    }
                }
                return
            }

            // Types 12 to 16 each run a private helper that casts the payload fields in its own
            // way.
            12 -> {
                loadAppData()
                return
            }

            13 -> {
                logPersonalization()
                return
            }

            14 -> {
                loadCrashlyticsStatus()
                return
            }

            15 -> {
                applyDefaults()
                return
            }

            16 -> {
                reportIdentifiers()
                return
            }

            else -> {
                // Sets messaging auto-init from arguments["enabled"] and completes the source with
                // the value read back afterward.
                val arguments = argument as Map<*, *>
                val completion = extra as TaskCompletionSource<Any?>
                owner as MessagingPlugin
                try {
                    val messaging = FirebaseMessaging.getInstance()
                    val enabled = arguments["enabled"]
                    // A missing or null "enabled" throws NullPointerException, and a value that is
                    // not Boolean fails the cast on the next line. Both reach the caller through
                    // setException.
                    Objects.requireNonNull(enabled)
                    messaging.setAutoInitEnabled(enabled as Boolean)
                    val result = ResultMap(0)
                    result.put("isAutoInitEnabled", messaging.isAutoInitEnabled)
                    completion.setResult(result)
                } catch (e: Exception) {
                    completion.setException(e)
                }
                return
            }
        }
    }
}
