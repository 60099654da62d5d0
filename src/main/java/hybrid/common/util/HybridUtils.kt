/*
 * Collects independent helpers for a hybrid purchases and auth layer: parsers that turn loose
 * strings and maps into typed values, converters from auth exceptions to coded error objects, and
 * factories for event stores, billing stores and message channels. Icon and WebView accessors call
 * a direct API on SDK 28 and later and fall back to reflection below it. parseIsoDuration builds
 * its result through addMillis, the two toDuration overloads and the pack helpers, which store the
 * unit in the lowest bit of the value. Shared state is limited to sharedInstance, the level in
 * logstate.CurrentLogLevel that gates logWarning and logErrorMessage, and the resolver maps in
 * v7.k_2 that toAuthError fills.
 */
package hybrid.common.util

import B5.X_2

import B7.O_2

import D8.WebPurchaseRedemption

import F6.ReplacementMode

import L6.PaywallEvent

import M7.B_2

import Q5.PresentedOfferingContext
import Q5.ProductType
import Q5.Store
import Q5.TargetingContext
import Q5.f1_2

import Y2.U0_2
import Y2.Z0_2

import ads.AdType
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.Display
import android.webkit.WebView

import app.integration.PurchasesHelper
import channels.BinaryMessenger
import channels.MessageCodec
import com.google.android.gms.internal.ads.zzbld
import com.google.android.gms.internal.ads.zzcgj
import com.google.android.gms.internal.ads.zzcgm
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth

import g6.EventLines
import g6.PaywallEventLines

import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Collections
import java.util.UUID
import java.util.regex.Pattern

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable

import logging.LogLevel
import storage.LineFileStore
import v7.G

/**
 * Declares compare-and-set and plain-set operations on t.g_2 and t.f objects for subclasses to
 * implement; each compareAndSet method returns a Boolean telling the caller whether the update was
 * applied, and onActiveChanged is an optional hook whose base body does nothing.
 */
public abstract class HybridUtils {
    public abstract fun compareAndSetHead(future: t.g_2, expect: t.c_2?, update: t.c_2?): Boolean

    public abstract fun setNext(node: t.f, next: t.f?)

    public abstract fun compareAndSetNext(future: t.g_2, expect: t.f?, update: t.f?): Boolean

    public abstract fun compareAndSetObject(future: t.g_2, expect: Any?, update: Any?): Boolean

    public abstract fun setThread(node: t.f, thread: Thread?)

    public abstract fun setActive(active: Boolean)

    public open fun onActiveChanged(active: Boolean) {}
}

@JvmField
var sharedInstance: c4.e_2? = null

/**
 * Builds the log tag for the given name; below API 26 it is cut to 23 characters.
 */
fun logTag(caller: String): String {
    // The prefix takes 9 characters, so any caller name longer than 14 characters gives a tag over
    // 23; for example, a 20-character name gives a 29-character tag, which is cut to its first 23
    // characters below API 26.
    val tag = "TRuntime.$caller"
    return if (Build.VERSION.SDK_INT < 26 && tag.length > 23) tag.substring(0, 23) else tag
}

val Any.iconType: Int
    get() = if (Build.VERSION.SDK_INT >= 28) {
                         C.c_2.n(this)
    } else try {
        this.javaClass.getMethod("getType").invoke(this) as Int
    } catch (e: IllegalAccessException) {
        Log.e("IconCompat", "Unable to get icon type $this", e)
        -1
    } catch (e: InvocationTargetException) {
        Log.e("IconCompat", "Unable to get icon type $this", e)
        -1
    } catch (e: NoSuchMethodException) {
        Log.e("IconCompat", "Unable to get icon type $this", e)
        -1
    }

val Any.iconUri: Uri?
    get() = if (Build.VERSION.SDK_INT >= 28) {
                         C.c_2.o(this)
    } else try {
        this.javaClass.getMethod("getUri").invoke(this) as Uri?
    } catch (e: IllegalAccessException) {
        Log.e("IconCompat", "Unable to get icon uri", e)
        null
    } catch (e: InvocationTargetException) {
        Log.e("IconCompat", "Unable to get icon uri", e)
        null
    } catch (e: NoSuchMethodException) {
        Log.e("IconCompat", "Unable to get icon uri", e)
        null
    }

/**
 * The third argument is null, so this error carries no extra details map.
 */
fun invalidCredentialError(): v7.s_2 = v7.s_2(
      "INVALID_CREDENTIAL",
      "The supplied auth credential is malformed, has expired or is not currently supported.", null)

/**
 * Bytes are signed, so 0x80..0xBF map to -128..-65; every byte above -65, that is 0x00..0x7F and
 * 0xC0..0xFF, returns true.
 */
fun isNotContinuationByte(b: Byte): Boolean = b > -65

fun isUpperAsciiLetter(c: Char): Boolean = 'A' <= c && c <= 'Z'

/**
 * String.matches needs the whole string to match the regex, not just a substring.
 */
fun String.matchesPattern(): Boolean { return matches(D6.AnonymousIdPattern.regex) }

/**
 * Returns an immutable one-element list; a null receiver gives a list that holds null.
 */
fun <T> T.singletonListOf(): List<T> = Collections.singletonList(this)

/**
 * Each entry of the receiver's map keeps its key, and its value becomes a four-key map built from
 * the balance's fields a through d; the result nests all of these under the single key "all".
 */
fun V6.c_2.balancesToMap(): Map<String, Any?> {
    val balancesMap = this.a
    val serializableBalances = balancesMap.mapValues { (_, balance) ->
        mapOf("balance" to balance.a, "name" to balance.b, "code" to balance.c,
            "serverDescription" to balance.d)
    }

    return mapOf("all" to serializableBalances)
}

fun String.parseProductType(): ProductType {
    // Names from C6.ProductCategory are matched first. Then the raw store strings are tried. Anything else
    // becomes INAPP with a warning.
    val type = C6.ProductCategory.values().firstOrNull { it.typeName().equals(this, ignoreCase = true) }
                   ?: return when (lowercase()) {
        "subs" -> ProductType.SUBS
        "inapp" -> ProductType.INAPP
        else -> run {
            logWarning("Unrecognized product type: $this... Defaulting to INAPP")
            ProductType.INAPP
        }
    }
    // Category names map onto store types; for example, a string equal to the NON_SUBSCRIPTION
    // type name, in any case, yields INAPP.
    return when (type) {
        C6.ProductCategory.NON_SUBSCRIPTION -> ProductType.INAPP
        C6.ProductCategory.SUBSCRIPTION -> ProductType.SUBS
        C6.ProductCategory.UNKNOWN -> ProductType.UNKNOWN
    }
}

/**
 * Returns T7.j.a when this element's own key equals the given key; any other key leaves the
 * receiver unchanged.
 */
fun T7.g_2.minusKey(key: T7.h_2<*>): T7.i_2 =
    if (getKey() == key) T7.j.a else this

fun noCurrentUserError(): v7.s_2 =
      v7.s_2("NO_CURRENT_USER", "No user currently signed in.", null)

fun parseVersion(version: String?): Y1.h_2? {
    // Null, empty and whitespace-only input all give null before the regex runs.
    if (version.isNullOrBlank()) return null
    // Minor and patch groups are not optional, so "1.2" does not match; "2.10.3-beta" gives major
    // 2, minor 10, patch 3 and description "beta", and "2.10.3" gives description "". A digit
    // group beyond Int range makes toInt throw NumberFormatException.
    val pattern = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?")
    val matcher = pattern.matcher(version)
    return if (matcher.matches()) {
        val versionMajor = matcher.group(1)?.toInt() ?: return null
        val versionMinor = matcher.group(2)?.toInt() ?: return null
        val versionPatch = matcher.group(3)?.toInt() ?: return null
        val description = matcher.group(4) ?: ""
        // The constructor takes the description before the patch number.
        Y1.h_2(versionMajor, versionMinor, description, versionPatch)
    } else {
        null
    }
}

/**
 * Parses an ISO-8601 duration (`[+|-]P[nD][T[nH][nM][n[.f]S]]`) into a raw duration value.
 */
fun String.parseIsoDuration(): Long {
    // Input is checked left to right in one pass; each malformed shape throws
    // IllegalArgumentException, most of them with an empty message.
    if (length == 0) throw IllegalArgumentException("The string is empty")

    // optional sign before 'P'
    val firstChar = this[0]
    val start: Int
    val negative: Boolean
    when (firstChar) {
        '+' -> {
            start = 1
            negative = false
        }
        '-' -> {
            start = 1
            negative = true
        }
        else -> {
            start = 0
            negative = false
        }
    }

    // A lone sign such as "+" has nothing after it and is rejected.
    if (length <= start) throw IllegalArgumentException("No components")
    if (this[start] != 'P') throw IllegalArgumentException("")
    var index = start + 1
    // "P" alone, or "-P", has no components and is rejected.
    if (index == length) throw IllegalArgumentException("")

    // hasTime turns true after the T, lastUnit enforces component order, totalMillis accumulates
    // whole units and fractionNanos keeps the fractional seconds.
    var hasTime = false
    var fractionNanos = 0L
    var lastUnit: k8.c_2? = null
    var totalMillis = 0L

    // main loop
    while (index < length) {
        val componentStart = this[index]
        if (componentStart == 'T') {
            // A second T, or a T at the very end such as "P1DT", falls through to the throw.
            if (!hasTime) {
                index++
                if (index != length) {
                    hasTime = true
                    continue
                }
            }
            throw IllegalArgumentException("")
        }

        // parse value
        val parser = k8.d_2.e
        var pos: Int
        val sign: Int
        // When parser.b is true, a sign may precede each component's digits, and that sign is
        // applied to the component's value.
        if (parser.b) {
            when (this[index]) {
                '+' -> {
                    pos = index + 1
                    sign = 1
                }
                '-' -> {
                    pos = index + 1
                    sign = -1
                }
                else -> {
                    pos = index
                    sign = 1
                }
            }
        } else {
            pos = index
            sign = 1
        }

        // skip leading zeros
        while (pos < length && this[pos] == '0') pos++

        // position where the first digit is required
        val digitsStart = index + if (componentStart == '+' || componentStart == '-') 1 else 0
        var value = 0L
        var overflow = false
        while (pos < length) {
            val c = this[pos]
            if (c !in '0'..'9') break
            val digit = c - '0'
            // The bound is checked before multiplying, so value never exceeds the limit set by
            // parser.c and parser.d; after an overflow the remaining digits are skipped and value
            // becomes parser.a.
            if (value > parser.c || (value == parser.c && digit > parser.d)) {
                overflow = true
                break
            }
            // Shifts by 3 and 1 add up to multiplying by 10; for example, "42" gives 4, then 40 +
            // 2 = 42.
            value = (value shl 3) + (value shl 1) + digit
            pos++
        }
        if (overflow) {
            while (pos < length && this[pos] in '0'..'9') pos++
        }
        // A component needs at least one digit and a following character; "PT5" ends with no unit
        // and "PTS" has no digits, so both throw.
        if (pos == length || pos == digitsStart) throw IllegalArgumentException("")
        if (overflow) value = parser.a

        // fractional seconds: six digits of micros, then nine digits of femtos
        if (this[pos] == '.') {
            val fractionStart = pos + 1
            // Moving pos 7 ahead of the dot makes microsEnd the end of at most six fraction
            // digits, capped at the string length.
            pos += 7
            val microsEnd = Math.min(pos, length)
            var microsIndex = fractionStart
            var micros = 0
            while (microsIndex < microsEnd) {
                val digit = this[microsIndex].code
                if (48 > digit || digit >= 58) break
                micros = (digit - 48) + ((micros shl 3) + (micros shl 1))
                microsIndex++
            }
            // Short fractions are padded to six digits; ".5" reads micros 5 and padding 5 times
            // makes it 500000.
            val microsPadding = 6 - (microsIndex - fractionStart)
            for (i in 0 until microsPadding) {
                micros = (micros shl 1) + (micros shl 3)
            }
            // Up to nine further digits are read as femtos and padded the same way, so ".5" leaves
            // femtos at 0.
            val femtosEnd = Math.min(microsIndex + 9, length)
            pos = microsIndex
            var femtos = 0
            while (pos < femtosEnd) {
                val digit = this[pos].code
                if (48 > digit || digit >= 58) break
                femtos = (digit - 48) + ((femtos shl 3) + (femtos shl 1))
                pos++
            }
            val femtosPadding = 9 - (pos - microsIndex)
            for (i in 0 until femtosPadding) {
                femtos = (femtos shl 3) + (femtos shl 1)
            }
            // digits beyond the supported precision are ignored
            while (pos < length && this[pos] in '0'..'9') pos++
            if (pos == fractionStart || pos == length || this[pos] != 'S') {
                throw IllegalArgumentException("")
            }
            val signValue = sign.toLong()
            val secondsUnit = k8.c_2.SECONDS
            val totalFemtos = (micros.toLong() * 1000000000 + femtos).toDouble()
            // The scale factor is chosen by the ordinal of k8.c_2.SECONDS and applied to the
            // combined micros and femtos count.
            val scale = when (secondsUnit.ordinal) {
                0 -> 1e-15
                1 -> 1e-12
                2 -> 1e-09
                3 -> 1e-06
                4 -> 6e-05
                5 -> 0.0036
                6 -> 0.0864
                else -> throw IllegalStateException("Unknown unit: $secondsUnit")
            }
            val nanos = totalFemtos * scale
            if (nanos.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
            // The rounded fraction takes the component's sign; it is stored apart from totalMillis
            // and merged at the end.
            fractionNanos = Math.round(nanos) * signValue
        }

        // unit designator
        val unitChar = this[pos]
        val unit = when (unitChar) {
            'D' -> k8.c_2.DAYS
            'H' -> k8.c_2.HOURS
            'M' -> k8.c_2.MINUTES
            'S' -> k8.c_2.SECONDS
            else -> null
        } ?: throw IllegalArgumentException("Unknown duration unit short name: $unitChar")

        // Each component's unit must compare strictly lower than the one before it, so a repeated
        // unit such as "PT1M2M" throws.
        if (lastUnit != null && lastUnit <= unit) {
            throw IllegalArgumentException("Unexpected order of duration components")
        }

        // Days are only accepted before T and are assigned rather than added; hours, minutes and
        // seconds are only accepted after T and are summed through addMillis.
        if (unit == k8.c_2.DAYS) {
            if (hasTime) throw IllegalArgumentException("")
            totalMillis = l0.j.h(value, unit) * sign
        } else {
            if (!hasTime) throw IllegalArgumentException("")
            totalMillis = addMillis(totalMillis, l0.j.h(value, unit) * sign)
            // addMillis returns this value only when its operands are bounds of opposite sign, so
            // that sum is rejected here.
            if (totalMillis == 9223372036854759646L) {
                throw IllegalArgumentException("")
            }
        }

        // The next component starts right after the unit character.
        index = pos + 1
        lastUnit = unit
    }

    val result = k8.a_2.g(
        totalMillis.toDuration(k8.c_2.MILLISECONDS),
        fractionNanos.toDuration(k8.c_2.NANOSECONDS))
    // k8.a_2.e is returned unchanged; any other result keeps its lowest bit, the unit flag set by
    // the pack helpers, and negates the rest. For example, packed 5 ms is 11, and (-(11 shr 1))
    // shl 1 plus 1 gives -9, the packed form of -5 ms.
    if (negative) {
        if (result == k8.a_2.e) return result
        return ((-(result shr 1)) shl 1) + (result.toInt() and 1)
    }
    return result
}

fun Exception?.toAuthError(): v7.s_2 {
    var code = "UNKNOWN"
    // A null exception gives code "UNKNOWN" with no message and no details.
    if (this == null) {
        return v7.s_2("UNKNOWN", null, null)
    }
    var message: String? = this.message

    // Extra details passed along with the error
    val additionalParams = HashMap<String, Any?>()

    // Multi-factor errors are checked first and return at once; their resolver and its b field are
    // stored in v7.k_2 under fresh random UUID keys, and those keys are returned as the session
    // and resolver ids.
    if (this is J4.m_2) {
        val multiFactorDetails = HashMap<String, Any?>()
        val resolver = this.b
        val hints = resolver.i()
        val sessionId = UUID.randomUUID().toString()
        v7.k_2.b[sessionId] = resolver.b
        val resolverId = UUID.randomUUID().toString()
        v7.k_2.c[resolverId] = resolver
        val hintList = ArrayList<Any?>()
        // Each hint is converted by its b() method into the list sent back to the caller.
        for (hint in H8.b_2.T(hints) as ArrayList<G>) {
            hintList.add(hint.b())
        }
        // The app name comes from the Firebase app named by resolver.c.
        val app = FirebaseAuth.getInstance(FirebaseApp.getInstance(resolver.c)).app
        multiFactorDetails["appName"] = app.name
        multiFactorDetails["multiFactorHints"] = hintList
        multiFactorDetails["multiFactorSessionId"] = sessionId
        multiFactorDetails["multiFactorResolverId"] = resolverId
        val localizedMessage = this.localizedMessage
        return v7.s_2(this.a, localizedMessage, multiFactorDetails)
    }

    // The type checks that follow look at the exception and at its direct cause only, not deeper
    // in the chain.
    if (this is s4.j || cause is s4.j) {
        return v7.s_2(
              "network-request-failed",
              "A network error (such as timeout, interrupted connection or unreachable host) has occurred.", null)
    }
    if (this is s4.c_2 || cause is s4.c_2) {
        return v7.s_2(
              "api-not-available",
              "The requested API is not available.", null)
    }
    if (this is s4.l_2 || cause is s4.l_2) {
        return v7.s_2(
              "too-many-requests",
              "We have blocked all requests from this device due to unusual activity. Try again later.", null)
    }
    // These two checks match on message text, so a change in the wording of the underlying message
    // makes them fall through to the generic path.
    if (this.message?.startsWith(
            "Cannot create PhoneAuthCredential without either verificationProof") == true) {
        return v7.s_2(
              "invalid-verification-code",
              "The verification ID used to create the phone auth credential is invalid.", null)
    }
    if (message != null && message.contains("User has already been linked to the given provider.")) {
        return v7.s_2(
              "PROVIDER_ALREADY_LINKED",
              "User has already been linked to the given provider.", null)
    }

    // The three checks below are independent ifs, so an exception of several of these types
    // contributes its code, its message and its extra details together.
    if (this is J4.k_2) {
        code = this.a
    }
    if (this is J4.o_2) {
        message = this.b
    }
    if (this is J4.n_2) {
        this.c?.let {
            additionalParams.put("email", it)
        }
        val credential = this.b
        if (credential != null) {
            // The credential is converted by H8.b_2.X before it is placed in the map.
            additionalParams.put("authCredential", H8.b_2.X(credential))
        }
    }

    // On this generic path the code stays "UNKNOWN" unless J4.k_2 supplied one, and the map may be
    // empty.
    return v7.s_2(code, message, additionalParams)
}

fun createPaywallEventStore(context: LineFileStore): PurchasesHelper {
    // The path is relative to the given store's base; each line is written by the paywall encoder
    // and read back through PaywallEvent.fromString.
    val filename = "RevenueCat/paywall_event_store/paywall_event_store.jsonl"
    return PurchasesHelper(context, filename, PaywallEventLines.encoder) { line: String -> PaywallEvent.Companion.fromString(line) }
}

infix fun T7.g_2.plusContext(context: T7.i_2): T7.i_2 {
    // Adding T7.j.a returns the receiver unchanged; otherwise the given context is folded with the
    // receiver as the starting value and T7.b_2(1) as the step.
    if (context === T7.j.a) return this
    return context.fold(this, T7.b_2(1))
}

fun String.setLogLevel() {
    try {
        // valueOf needs the exact enum name, so a different case or unknown text only logs a
        // warning and leaves the current level as it was.
        val logLevel = LogLevel.valueOf(this)
        logstate.CurrentLogLevel.level = logLevel
    } catch (e: IllegalArgumentException) {
        logWarning("Unrecognized log level: $this")
    }
}

fun setUpHttpAuthHandler(
    binaryMessenger: BinaryMessenger,
    hostCallbackHandler: M7.i_2?,
) {
    val registrar: X_2? = hostCallbackHandler?.a
    // The codec comes from the handler's registrar when there is one; otherwise F7.t_2(4) is used.
    val codec: MessageCodec = if (registrar != null) registrar.m() else F7.t_2(4)
    // Three channels are set up the same way, and B_2 gets 0, 1 or 2 to pick which operation it
    // serves; a null hostCallbackHandler installs a null handler on all three.
    run {
        val channelName =
            "dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.useHttpAuthUsernamePassword"
        val channel = PurchasesHelper(binaryMessenger, channelName, codec, null)
        if (hostCallbackHandler != null) {
            channel.setMessageHandler(B_2(hostCallbackHandler, 0))
        } else {
            channel.setMessageHandler(null)
        }
    }
    run {
        val channelName =
            "dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.cancel"
        val channel = PurchasesHelper(binaryMessenger, channelName, codec, null)
        if (hostCallbackHandler != null) {
            channel.setMessageHandler(B_2(hostCallbackHandler, 1))
        } else {
            channel.setMessageHandler(null)
        }
    }
    run {
        val channelName =
            "dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.proceed"
        val channel = PurchasesHelper(binaryMessenger, channelName, codec, null)
        if (hostCallbackHandler != null) {
            channel.setMessageHandler(B_2(hostCallbackHandler, 2))
        } else {
            channel.setMessageHandler(null)
        }
    }
}

fun showInAppMessages(activity: d7.d_2?, messageTypes: ArrayList<*>?) {
    if (activity == null) {
        logErrorMessage("showInAppMessages called with null activity")
        return
    }
    // With no types given, only the billing-issues message type is requested.
    if (messageTypes == null) {
        val purchases = Q5.Purchases.sharedInstance()
        val defaultTypes = F6.InAppMessageType.BILLING_ISSUES.singletonListOf()
        val manager = purchases.orchestrator
        manager.storeBilling.showInAppMessages(activity, defaultTypes, f1_2(manager, 3))
        return
    }
    val manager = Q5.Purchases.sharedInstance().orchestrator
    manager.storeBilling.showInAppMessages(activity, messageTypes, f1_2(manager, 3))
}

fun Int.toDuration(unit: k8.c_2): Long {
    // For units that compare at or below SECONDS the count goes straight to nanoseconds; the
    // largest Int in seconds is about 2.15e18 ns, under the 4611686018426999999 limit used by the
    // Long overload.
    if (unit <= k8.c_2.SECONDS) {
        return packDurationNanos(l0.j.g(this.toLong(), unit, k8.c_2.NANOSECONDS))
    }
    return this.toLong().toDuration(unit)
}

/**
 * Encodes this value, given in [sourceUnit], as a raw duration value.
 */
fun Long.toDuration(sourceUnit: k8.c_2): Long {
    val nanosUnit = k8.c_2.NANOSECONDS
    // This limit is kept below 2^62, so shifting a nanosecond count left by one in
    // packDurationNanos cannot overflow; for example, 5 SECONDS lies within the bound and becomes
    // 5e9 ns, packed to 1e10.
    val maxInSourceUnit = l0.j.g(4611686018426999999L, nanosUnit, sourceUnit)

    if (-maxInSourceUnit <= this && this <= maxInSourceUnit) {
        return packDurationNanos(l0.j.g(this, sourceUnit, nanosUnit))
    }

    // Not within limits of ns duration
    val millisUnit = k8.c_2.MILLISECONDS
    // Large values in millisecond or coarser units keep their sign separately; Long.MIN_VALUE is
    // first clamped to -Long.MAX_VALUE because Math.abs of MIN_VALUE stays negative.
    if (sourceUnit >= millisUnit) {
        val sign = java.lang.Long.signum(this).toLong()
        val magnitude = Math.abs(if (this < -9223372036854775807L) -9223372036854775807L else this)
        return packDurationMillis(l0.j.h(magnitude, sourceUnit) * sign)
    }

    // Units smaller than a millisecond
    return packDurationMillis(l0.j.e(millisUnit.a.convert(this, sourceUnit.a)))
}

fun <K, V> mapSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): KSerializer<Map<K, V>> =
    MapSerializer(keySerializer, valueSerializer)

fun toLowerCaseAscii(s: String): String {
    // When the string has no uppercase ASCII letter, the same instance is returned with no copy;
    // otherwise the copy starts flipping from the first uppercase letter found.
    val length = s.length
    var index = 0
    while (index < length) {
        if (isUpperAsciiLetter(s[index])) {
            val chars = s.toCharArray()
            while (index < length) {
                val c = chars[index]
                if (isUpperAsciiLetter(c)) {
                    // Clearing or setting bit 0x20 moves between cases, as 'A' (65) becomes 'a'
                    // (97); characters outside A-Z, including non-ASCII ones, are left alone.
                    chars[index] = (c.code xor 0x20).toChar()
                }
                index++
            }
            return String(chars)
        }
        index++
    }
    return s
}

fun createAdEventStore(context: LineFileStore): PurchasesHelper =
    PurchasesHelper(context, "RevenueCat/event_store/ad_event_store.jsonl", EventLines.adEncoder, EventLines.adDecoder)

fun Map<*, *>.toOfferingContext(): PresentedOfferingContext? {
    // Without a String offeringIdentifier the whole context is null, while a missing
    // placementIdentifier just stays null.
    val offeringIdentifier = this["offeringIdentifier"] as? String ?: return null
    val placementIdentifier = this["placementIdentifier"] as? String
    var targetingContext: TargetingContext? = null
    val targetingMap = this["targetingContext"] as? Map<*, *>
    if (targetingMap != null) {
        val revisionValue = targetingMap["revision"]
        // The revision may arrive as a Double, for example from a decoded number; 3.0 and 3.7 both
        // become 3 by truncation.
        val revision: Int? = when (revisionValue) {
            is Int -> revisionValue
            is Double -> revisionValue.toInt()
            else -> null
        }
        val ruleId = targetingMap["ruleId"] as? String
        // A targeting context is built only when both revision and ruleId are present; otherwise
        // it stays null.
        if (revision != null && ruleId != null) {
            targetingContext = TargetingContext(revision, ruleId)
        }
    }
    return PresentedOfferingContext(offeringIdentifier, placementIdentifier, targetingContext)
}

/**
 * Adds two millisecond values; the +/-4611686018427387903 bounds stand for infinite values.
 */
fun addMillis(left: Long, right: Long): Long {
    if (left != 4611686018427387903L && left != -4611686018427387903L) {
        if (right != 4611686018427387903L && right != -4611686018427387903L) {
            // Two finite values are summed and the sum is passed through l0.j.e.
            return l0.j.e(left + right)
        }
        return right
    }
    // An infinite left operand wins over any finite right operand or an infinite one of the same
    // sign; opposite infinities give 9223372036854759646L, which parseIsoDuration rejects.
    if ((-4611686018427387903L < right && right < 4611686018427387903L) || (right xor left) >= 0L) {
        return left
    }
    return 9223372036854759646L
}

fun resultName(result: E6.RedemptionResult): String =
    when (result) {
        is E6.RedemptionSuccess -> "SUCCESS"
        is E6.RedemptionError -> "ERROR"
        // The two rejected outcomes are matched against specific values rather than by type; any
        // result matching no branch throws NoWhenBranchMatchedException.
        E6.RedemptionRejected.b -> "PURCHASE_BELONGS_TO_OTHER_USER"
        E6.RedemptionRejected.a -> "INVALID_TOKEN"
        is E6.RedemptionExpired -> "EXPIRED"
        else -> throw NoWhenBranchMatchedException()
    }

/**
 * Sets the span, first removing spans of the same type with the same range and flags.
 */
fun setSpanReplacingExisting(builder: SpannableStringBuilder, span: Any, start: Int, end: Int) {
    // getSpans returns spans of the span's exact runtime class that touch the range, and only
    // those with the same start, end and flag value 33 are removed, so repeated calls do not stack
    // identical spans.
    for (existing in builder.getSpans(start, end, span.javaClass)) {
        if (builder.getSpanStart(existing) == start &&
            builder.getSpanEnd(existing) == end &&
            builder.getSpanFlags(existing) == 33) {
            builder.removeSpan(existing)
        }
    }
    builder.setSpan(span, start, end, 33)
}

fun toUpperCaseAscii(s: String): String {
    // Mirrors toLowerCaseAscii for a-z: the same instance is returned unless a lowercase ASCII
    // letter occurs, and copying starts at the first one found.
    val length = s.length
    var index = 0
    while (index < length) {
        val c = s[index]
        if (c >= 'a' && c <= 'z') {
            val chars = s.toCharArray()
            while (index < length) {
                val current = chars[index]
                if (current >= 'a' && current <= 'z') {
                    chars[index] = (current.code xor 0x20).toChar()
                }
                index++
            }
            return String(chars)
        }
        index++
    }
    return s
}

fun createEventStore(context: LineFileStore): PurchasesHelper =
    PurchasesHelper(context, "RevenueCat/event_store/event_store.jsonl", EventLines.featureEncoder, EventLines.featureDecoder)

fun parseWebPurchaseRedemption(url: String): WebPurchaseRedemption? {
    return try {
        // Any Throwable raised while building the intent or parsing it is logged together with the
        // URL, and null is returned.
        val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
        Q5.Purchases.parseWebPurchaseRedemption(intent)
    } catch (e: Throwable) {
        logErrorMessage("Error parsing WebPurchaseRedemption from URL: $url. Error: $e")
        null
    }
}

fun buildQueryProductDetailsParams(
    productType: String,
    productIds: Set<String>,
): com.dexterous.flutterlocalnotifications.c_2 {
    // For the "first_party" type, the first product throws before any params are built; an empty
    // id set skips that check entirely.
    val products = productIds.map { productId ->
        val product = O_2(7)
        product.b = productId
        product.c = productType
        if ("first_party" == productType) {
            throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
        }
        if (product.b == null) {
            throw IllegalArgumentException("Product id must be provided.")
        }
        w2.n_2(product)
    }
    // Only ExceptionInInitializerError is caught here; the IllegalArgumentException for an unset
    // product list propagates unchanged.
    try {
        val builder = f7.b_2()
        builder.H(products)
        if (builder.a == null) {
            throw IllegalArgumentException("Product list must be set to a non empty list.")
        }
        return com.dexterous.flutterlocalnotifications.c_2(builder)
    } catch (e: ExceptionInInitializerError) {
        app.tasks2.SdkLogHandler.current.error(
            "Error while building QueryProductDetailsParams in Billing client: ${e.message}. " +
                "Caused by: ${e.cause?.message}",
            e)
        // The rethrown exception carries the initializer error's cause, not the error itself.
        throw y6.ProductDetailsParamsException("Error while building QueryProductDetailsParams in Billing client", e.cause)
    }
}

fun logWarning(message: String) {
    // Messages go out when the current level compares at or below WARN; logErrorMessage uses the
    // same rule with ERROR.
    if (logstate.CurrentLogLevel.level <= LogLevel.WARN) {
        Log.w("PurchasesHybridCommon", message)
    }
}

fun createProductTypeParams(type: String): D4.a_2? {
    // Only the exact lowercase strings "inapp" and "subs" produce params; any other string,
    // including "INAPP", gives null.
    if (type == "inapp" || type == "subs") {
        val builder = P1.a_2()
        builder.b = type
        val params = D4.a_2()
        params.a = builder.b
        return params
    }
    return null
}

fun getInterstitialPreloader(): U0_2? {
    // A missing preloader is logged through d3.k_2.f, and null is still returned to the caller.
    val preloader = Z0_2.e().d(AdType.INTERSTITIAL) as U0_2?
    if (preloader == null) {
        d3.k_2.f("Failed to get a preloader. Call MobileAds.initialize() prior to calling preload APIs.")
    }
    return preloader
}

/**
 * The lock makes concurrent first calls create one instance; later calls ignore both arguments and
 * return the stored instance.
 */
@Synchronized
fun getInstance(context: Context, intent: Intent): c4.t_2 {
    var instance = sharedInstance
    if (instance == null) {
        // The application context is stored, not the caller's context, and the instance is wired
        // to c4.c_2 and added to created.b.e before it becomes visible through sharedInstance.
        val created = c4.e_2(context.applicationContext, intent)
        created.d = c4.c_2(created)
        created.b.e.add(created)
        sharedInstance = created
        instance = created
    }
    return instance
}

fun updateAdDebugLogging(context: Context) {
    // Nothing happens unless the zzbld flag is true and the global development-settings value,
    // read with a default of 0, is nonzero.
    if (zzbld.zza.zze() as Boolean) {
        val developmentSettings: Int
        try {
            developmentSettings =
                Settings.Global.getInt(context.contentResolver, "development_settings_enabled", 0)
        } catch (e: Exception) {
            d3.k_2.g("Fail to determine debug setting.", e)
            return
        }
        if (developmentSettings != 0) {
            // The enablement flag is read while holding the lock on d3.h_2.b; an update is started
            // only while it is false.
            val enabled = synchronized(d3.h_2.b) { d3.h_2.c }
            if (!enabled) {
                val future = b3.j(context).zzb()
                d3.k_2.e("Updating ad debug logging enablement.")
                zzcgm.zza(future, "AdDebugLogUpdater.updateEnablement", zzcgj.zzh)
            }
        }
    }
}

fun requireFinite(property: String, value: Float) {
    if (value.isNaN()) throw IllegalArgumentException("$property must not be NaN")
    if (value.isInfinite()) throw IllegalArgumentException("$property must not be infinite")
}

fun compareNullable(comparable: Comparable<Any?>?, other: Comparable<Any?>?): Int =
    when {
    // Identity is checked first, so two nulls compare as 0; a null sorts before any non-null
    // value.
    comparable === other -> 0
    comparable == null -> -1
    other == null -> 1
    else -> comparable.compareTo(other)
}

fun createPurchasesStore(store: Store, pluginInstanceData: N4.PluginInstanceData): o6.StoreBilling =
    when (store) {
        Store.PLAY_STORE -> f7.b_2(pluginInstanceData)
        Store.AMAZON -> N3.j(24)
        Store.GALAXY -> r0.i_2()
        else -> {
            app.tasks2.SdkLogHandler.current.error("Incompatible store ($store) used", null)
            throw IllegalArgumentException(
                "Couldn't configure SDK. " + "Incompatible store ($store) used")
        }
    }

fun logDebug(arg: Any?, className: String, format: String) {
    val tag = logTag(className)
    // The format string is only applied when the tag is loggable at DEBUG, so no formatting work
    // is done otherwise; the format takes exactly one argument.
    if (Log.isLoggable(tag, Log.DEBUG)) {
        Log.d(tag, String.format(format, arg))
    }
}

fun isHdrSupported(context: Context): Boolean {
    // A missing display manager or default display, a display that reports no HDR, or one whose
    // HDR types lack Dolby Vision all give false.
    val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?
    val display = displayManager?.getDisplay(Display.DEFAULT_DISPLAY)
    if (display != null && display.isHdr) {
        val hdrCapabilities = display.hdrCapabilities
        if (hdrCapabilities != null) {
            for (type in hdrCapabilities.supportedHdrTypes) {
                if (type == Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION) {
                    return true
                }
            }
        }
    }
    return false
}

/**
 * Packed durations keep the value above bit 0 and the unit flag in bit 0.
 */
private const val nValueShift = 1

fun packDurationMillis(value: Long): Long {
    // Milliseconds set the low bit: 7 ms packs to 15.
    val v = (value shl nValueShift) + 1
    return v
}

fun packDurationNanos(value: Long): Long {
    // Nanoseconds leave the low bit clear: 7 ns packs to 14.
    val v = value shl nValueShift
    return v
}

fun logErrorWithThrowable(
    className: String,
    message: String,
    throwable: Exception,
) {
    val tag = logTag(className)
    if (Log.isLoggable(tag, Log.ERROR)) {
        Log.e(tag, message, throwable)
    }
}

/**
 * Compares two strings, ignoring the case of ASCII letters only.
 */
fun String.equalsIgnoreCase(other: String): Boolean {
    val length = this.length
    if (this === other) {
        return true
    }

    if (length != other.length) {
        return false
    }

    for (index in 0 until length) {
        val firstChar = this[index]
        val secondChar = other[index]
        if (firstChar != secondChar) {
            // OR with 0x20 lowercases ASCII letters, and subtracting 'a' maps them to 0..25; any
            // other character gives a value of 26 or more, since a negative result wraps to a
            // large Char. For example, 'Q' and 'q' both give 16 and match, while '[' and '{' both
            // give 26 and fail.
            val firstLetterIndex = ((firstChar.code or 0x20) - 'a'.code).toChar()
            val secondLetterIndex = ((secondChar.code or 0x20) - 'a'.code).toChar()
            if (firstLetterIndex.code >= ('z' - 'a' + 1) || firstLetterIndex != secondLetterIndex) {
                return false
            }
        }
    }

    return true
}

fun logErrorMessage(message: String) {
    if (logstate.CurrentLogLevel.level <= LogLevel.ERROR) {
        Log.e("PurchasesHybridCommon", message)
    }
}

@Throws(
    ClassNotFoundException::class,
    IllegalAccessException::class,
    NoSuchMethodException::class,
    InvocationTargetException::class)
fun getWebViewProviderFactoryHandler(): InvocationHandler {
    val webViewClassLoader: ClassLoader?
    if (Build.VERSION.SDK_INT >= 28) {
        webViewClassLoader = WebView.getWebViewClassLoader()
    } else {
        val getFactoryMethodInstance: Any?
        try {
            val getFactoryMethod = WebView::class.java.getDeclaredMethod("getFactory")
            getFactoryMethod.isAccessible = true
            getFactoryMethodInstance = getFactoryMethod.invoke(null)
        } catch (e: NoSuchMethodException) {
            throw RuntimeException(e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException(e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        }
        webViewClassLoader = getFactoryMethodInstance!!.javaClass.classLoader
    }
    // The class is loaded without running its static initializers, and its static factory method
    // is invoked with no arguments; errors from this step propagate as the declared exceptions.
    return Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil",
        /* initialize= */ false,
        webViewClassLoader)
        .getDeclaredMethod("createWebViewProviderFactory")
        .invoke(null) as
        InvocationHandler
}

operator fun T7.g_2.get(key: T7.h_2<*>): T7.g_2? =
    if (getKey() == key) this else null

fun toNullableSerializer(serializer: KSerializer<*>): KSerializer<*> {
    // An already nullable serializer is returned as it is, so nullable is not applied on top of
    // it.
    if (serializer.descriptor.isNullable) {
        return serializer
    }

    return (serializer as KSerializer<Any>).nullable
}

fun Any.getIconResId(): Int {
    // Same version split as iconType, calling getResId reflectively below API 28; each reflection
    // failure is logged and yields 0.
    return if (Build.VERSION.SDK_INT >= 28) {
               C.c_2.f(this)
           } else {
               try {
                   val method: Method = this.javaClass.getMethod("getResId")
                   method.invoke(this) as Int
               } catch (e: IllegalAccessException) {
                   Log.e("IconCompat", "Unable to get icon resource", e)
                   0
               } catch (e: InvocationTargetException) {
                   Log.e("IconCompat", "Unable to get icon resource", e)
                   0
               } catch (e: NoSuchMethodException) {
                   Log.e("IconCompat", "Unable to get icon resource", e)
                   0
               }
           }
}

fun Any.getIconResPackage(): String? {
    // Same version split, calling getResPackage reflectively below API 28; each reflection failure
    // is logged and yields null.
    return if (Build.VERSION.SDK_INT >= 28) {
               C.c_2.g(this)
           } else {
               try {
                   val method: Method = this.javaClass.getMethod("getResPackage")
                   method.invoke(this) as String?
               } catch (e: IllegalAccessException) {
                   Log.e("IconCompat", "Unable to get icon package", e)
                   return null
               } catch (e: InvocationTargetException) {
                   Log.e("IconCompat", "Unable to get icon package", e)
                   return null
               } catch (e: NoSuchMethodException) {
                   Log.e("IconCompat", "Unable to get icon package", e)
                   return null
               }
           }
}

@Throws(B6.UnknownReplacementModeException::class)
fun String?.parseReplacementMode(): ReplacementMode? {
    // Null input means no mode and gives null; other input must be one of the exact uppercase
    // names, and anything else throws UnknownReplacementModeException.
    return when (this) {
               null -> null
               "WITHOUT_PRORATION" -> ReplacementMode.b
               "WITH_TIME_PRORATION" -> ReplacementMode.c
               "CHARGE_FULL_PRICE" -> ReplacementMode.d
               "CHARGE_PRORATED_PRICE" -> ReplacementMode.e
               "DEFERRED" -> ReplacementMode.f
               else -> throw B6.UnknownReplacementModeException()
           }
}
