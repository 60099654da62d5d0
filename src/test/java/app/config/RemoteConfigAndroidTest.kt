/*
 * Robolectric tests of the Android-bound behaviour of RemoteConfigHelper. They cover its uptime
 * clock and main-thread check, Crashlytics event logging when there is no analytics, and the
 * advertising id written as subscriber attributes through a dispatcher. They also cover the file
 * directory that the Application constructor creates.
 */
package app.config

import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import app.attributes.AdIdAttribute
import app.attributes.PrimaryFlagAttribute
import app.attributes.SecondaryFlagAttribute
import app.purchases.dispatch.LambdaDispatcher
import java.io.File
import purchases.CurrentLogHandler
import purchases.LogCallback
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class RemoteConfigAndroidTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A single attribute store is shared by every fetch in a test, with entries kept separately
     * for each user id.
     */
    private val attributes = R6.SubscriberAttributesStore(null)

    /**
     * Runs the advertising-id fetch for user through a kind 12 dispatcher and returns the
     * attributes stored for that user, or null when none were stored.
     */
    private fun fetch(user: String): Map<String, Any?>? {
        RemoteConfigHelper(0).fetchAdvertisingId(app, LambdaDispatcher(12, attributes, user))
        return attributes.byUser[user]
    }

    @Test
    fun uptimeClockAndMainThread() {
        // Kind 5 reads SystemClock.elapsedRealtime; exact equality holds here because the clock
        // does not move between the two reads.
        assertEquals(SystemClock.elapsedRealtime(), RemoteConfigHelper(5).currentTime())
        assertTrue(RemoteConfigHelper.isMainThread())
        var onOther = true
        // When called from a fresh thread, the check reports false.
        Thread { onOther = RemoteConfigHelper.isMainThread() }.apply { start() }.join()
        assertFalse(onOther)
    }

    @Test
    fun crashEventWithoutAnalytics() {
        // No message is recorded before the tag is made loggable at DEBUG. Afterwards, a null
        // bundle records the skip message exactly once.
        RemoteConfigHelper(0).logEvent(Bundle())
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").isEmpty())
        ShadowLog.setLoggable("FirebaseCrashlytics", Log.DEBUG)
        RemoteConfigHelper(0).logEvent(null)
        assertEquals(listOf("Skipping logging Crashlytics event to Firebase, no Firebase Analytics"),
            ShadowLog.getLogsForTag("FirebaseCrashlytics").map { it.msg })
    }

    @Test
    fun amazonAdvertisingIdMap() {
        // Both flag attributes are stored as the string "true" in each fetch here, whether or not
        // an ad id is stored.
        val flags = mapOf(PrimaryFlagAttribute.key to "true", SecondaryFlagAttribute.key to "true")
        Settings.Secure.putInt(app.contentResolver, "limit_ad_tracking", 0)
        Settings.Secure.putString(app.contentResolver, "advertising_id", "abc")
        // When tracking is not limited, the id from advertising_id is stored under the ad-id key.
        assertEquals(mapOf(AdIdAttribute.key to "abc") + flags, fetch("u1"))
        Settings.Secure.putInt(app.contentResolver, "limit_ad_tracking", 1)
        // When tracking is limited, the id is left out and only the flags remain.
        assertEquals(flags, fetch("u2"))
    }

    @Test
    fun missingAdTrackingSettingIsLogged() {
        // Neither setting is written in this test, so the lookup fails. The error is logged
        // through the current handler, and only the flag attributes are stored.
        val errors = ArrayList<String>()
        val saved = CurrentLogHandler.handler
        // Forwards every other callback to the saved handler and captures only error messages.
        CurrentLogHandler.handler = object : LogCallback by saved {
            override fun error(msg: String, e: Throwable?) { errors.add(msg) }
        }
        try {
            assertEquals(setOf(PrimaryFlagAttribute.key, SecondaryFlagAttribute.key), fetch("u1")?.keys)
        } finally {
            // The saved handler is restored even if the assertion fails, so later tests see the
            // original handler.
            CurrentLogHandler.handler = saved
        }
        assertTrue(errors.single().endsWith("Error getting Amazon advertising ID: limit_ad_tracking"))
    }

    @Test
    fun applicationConstructorMakesFileDir() {
        // The Application constructor sets kind 12 and creates rc_files under the app's files
        // directory.
        assertEquals(12, RemoteConfigHelper(app).kind)
        assertTrue(File(app.filesDir, "rc_files").isDirectory)
    }
}
