/*
 * Builds three kinds of instances from seven untyped fields, depending on which constructor runs.
 * Instances built from configuration and services log a message, check a settings flag, and then
 * either complete the callback at once or hand a SyncTask to a dispatcher. A static helper folds a
 * batch of results into one error callback or one success callback. Instances built from a Context
 * only prepare window parameters and an inflated view, while instances built from an activity and
 * lifecycle gather listeners in hash sets. A member that casts a field works only on an instance
 * from the matching constructor, and throws ClassCastException on any other.
 */
package app.purchases2

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import billing.BillingWrapper
import binding.ActivityBinding
import core.Completed
import core.LogLevel
import dispatch.Dispatcher
import host.HostActivity
import identity.IdentityManager
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference
import listeners.ActivityListener
import logging.LogTags
import messages.IntentMessage
import purchases.AppConfig
import purchases.CurrentLogHandler
import purchases.CurrentLogLevel
import purchases.LogIntent
import purchases.PurchasesApi
import results.Result
import sync.SyncTask
import tracking.Tracker

import java.util.ArrayList
import java.util.HashSet

/**
 * Seven untyped slots that each constructor fills for its own use:
 * purchase syncing, a tooltip popup window, or an activity binding.
 */
class PurchasesManager : ActivityBinding {
    /**
     * With the seven-argument constructor, context holds the AppConfig, bounds the IdentityManager
     * and layoutParams the Dispatcher that sync reads. The Context constructor stores window and
     * view objects here, and the activity constructor stores hash sets in every field except
     * context and view.
     */
    @JvmField val layoutParams: Any?
    @JvmField val bounds: Any?
    @JvmField val location: Any?
    @JvmField val size: Any?
    @JvmField val context: Any?
    @JvmField val view: Any?
    @JvmField val textView: Any?

    constructor(
        config: AppConfig,
        billingWrapper: BillingWrapper,
        api: PurchasesApi,
        dispatcher: Dispatcher,
        identityManager: IdentityManager,
        secondDispatcher: Dispatcher,
        tracker: Tracker,
    ) {
        this.context = config
        this.view = billingWrapper
        this.textView = api
        this.layoutParams = dispatcher
        this.bounds = identityManager
        this.location = secondDispatcher
        this.size = tracker
    }

    companion object {
        /**
         * When both lists have the same size, reports the first error in [results],
         * or the value of the last result if none of them failed.
         */
        @JvmStatic
        fun handleResults(
            manager: PurchasesManager,
            purchases: ArrayList<*>,
            results: ArrayList<out Result<*, *>>,
            onError: (Any?) -> Unit,
            onSuccess: (Any?) -> Unit,
        ) {
            // Lists of different sizes call neither callback, and so do two empty lists, because
            // the loop never reaches a last index.
            if (purchases.size == results.size) {
                // With three results where the second is an Error, onError gets that error's value
                // and the non-local return ends the scan. With no Error, onSuccess gets the third
                // result's value.
                results.forEachIndexed { index, result ->
                    if (result is Result.Error<*>) {
                        onError(result.value)
                        return
                    }
                    if (index == results.size - 1) {
                        // Assumes that a last result which is not an Error is a Success; any other
                        // type makes this cast throw.
                        onSuccess((result as Result.Success<*>).value)
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun addListener(listener: ActivityListener) {
        (layoutParams as HashSet<Any>).add(listener)
    }

    /**
     * flag goes unchanged into the SyncTask, and callback is either invoked here or handed to the
     * task.
     */
    fun sync(flag: Boolean, callback: ((Completed) -> Unit)?) {
        // With the configuration flag off, only log and complete at once
        if (!(context as AppConfig).settings.enabled) {
            val intent = LogIntent.DEBUG
            val message = IntentMessage(intent, 20)
            when (intent) {
                LogIntent.DEBUG -> {
                    val level = LogLevel.DEBUG
                    val handler = CurrentLogHandler.handler
                    // The message is built and written only when the current log level is DEBUG or
                    // lower.
                    if (CurrentLogLevel.level <= level) {
                        handler.debug(LogTags.build(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
                    }
                }
                else -> {}
            }
            // Callers waiting on the callback still receive Completed when syncing is disabled.
            callback?.invoke(Completed)
            return
        }
        val intent = LogIntent.DEBUG
        val message = IntentMessage(intent, 21)
        when (intent) {
            LogIntent.DEBUG -> {
                val level = LogLevel.DEBUG
                val handler = CurrentLogHandler.handler
                if (CurrentLogLevel.level <= level) {
                    handler.debug(LogTags.build(level, StringBuilder("[Purchases] - ")), message.invoke() as String)
                }
            }
            else -> {}
        }
        // The user id is read when sync is called, so the task carries the id that was current at
        // that moment.
        val userId = (bounds as IdentityManager).currentUserId()
        val task = SyncTask(callback, userId, this, flag)
        // Hands the task to the dispatcher stored in layoutParams; the sync work and the callback
        // are left to SyncTask.
        Dispatcher.enqueue(layoutParams as Dispatcher, task)
    }

    /**
     * Sets up a sub-panel window sized to its content and translucent. FLAG_NOT_FOCUSABLE and
     * FLAG_NOT_TOUCHABLE keep it from taking key focus or touches.
     */
    constructor(context: Context) {
        layoutParams = WindowManager.LayoutParams()
        // bounds starts as an empty Rect, and location and size start as zeroed two-element
        // arrays.
        bounds = Rect()
        location = IntArray(2)
        size = IntArray(2)
        this.context = context
        // The view is inflated with a null parent, so its root layout attributes are not applied
        // until it is added to a window.
        view = LayoutInflater.from(context).inflate(2131427355, null)
        textView = (view as View).findViewById<TextView>(2131230948)
        (layoutParams as WindowManager.LayoutParams).setTitle(PurchasesManager::class.java.simpleName)
        (layoutParams as WindowManager.LayoutParams).packageName = context.packageName
        (layoutParams as WindowManager.LayoutParams).type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL
        (layoutParams as WindowManager.LayoutParams).width = WindowManager.LayoutParams.WRAP_CONTENT
        (layoutParams as WindowManager.LayoutParams).height = WindowManager.LayoutParams.WRAP_CONTENT
        (layoutParams as WindowManager.LayoutParams).format = PixelFormat.TRANSLUCENT
        (layoutParams as WindowManager.LayoutParams).windowAnimations = 2131689476
        (layoutParams as WindowManager.LayoutParams).flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
    }

    /**
     * Wraps the lifecycle in Flutter's HiddenLifecycleReference and starts with empty sets;
     * addListener fills the set held in layoutParams.
     */
    constructor(activity: HostActivity, lifecycle: Lifecycle) {
        textView = HashSet<Any>()
        layoutParams = HashSet<Any>()
        bounds = HashSet<Any>()
        location = HashSet<Any>()
        HashSet<Any>()
        size = HashSet<Any>()
        this.context = activity
        view = HiddenLifecycleReference(lifecycle)
    }
}
