/*
 * Plain JVM tests with no Android runner for the package's pure helpers: ASCII text handling,
 * null-aware comparison, finiteness checks, offering-context and version parsing, ISO-8601
 * duration parsing, context elements, serializers, replacement modes and billing query parameters.
 * Rejected input is checked through `fails`, which turns an IllegalArgumentException into its
 * message. Each test is self-contained and shares no state with the others.
 */
package hybrid.common.util

import F6.ReplacementMode
import k8.c_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class HybridHelpersTest {
    /**
     * Returns null when the block succeeds and the message ("" if it has none) for an
     * IllegalArgumentException; any other exception escapes and fails the test.
     */
    private fun fails(block: () -> Unit): String? =
        try { block(); null } catch (e: IllegalArgumentException) { e.message ?: "" }

    @Test fun asciiTextAndCompareHelpers() {
        // Only ASCII letters change case, so Ç is kept as is.
        assertEquals("ABÇZ1", toUpperCaseAscii("abÇz1"))
        // assertSame shows that input needing no change is returned as the same instance.
        assertSame("abc", toLowerCaseAscii("abc"))
        assertEquals("abc1", toLowerCaseAscii("ABc1"))
        assertTrue("Hello@".equalsIgnoreCase("hELLO@"))
        // '[' (0x5B) and '{' (0x7B) differ by the same 0x20 as upper and lower case letters, yet
        // they must not be folded together.
        assertFalse("a[".equalsIgnoreCase("a{"))
        // 0x80 has the bit pattern 10xxxxxx, the UTF-8 continuation form, so it is rejected; plain
        // ASCII 'a' is accepted.
        assertFalse(isNotContinuationByte(0x80.toByte()))
        assertTrue(isNotContinuationByte('a'.code.toByte()))
        // null sorts before any non-null value and after none.
        assertEquals(-1, compareNullable(null, "a" as Comparable<Any?>))
        assertEquals(1, compareNullable("a" as Comparable<Any?>, null))
        assertEquals("x must not be NaN", fails { requireFinite("x", Float.NaN) })
        assertEquals("x must not be infinite", fails { requireFinite("x", Float.POSITIVE_INFINITY) })
        assertTrue("0123456789abcdef0123456789abcdef".matchesPattern())
        assertFalse("not-an-id".matchesPattern())
        assertEquals(listOf(7), 7.singletonListOf())
    }

    @Test fun currenciesOfferingContextAndVersions() {
        // Balances are nested under "all" and keyed by currency code, and a null serverDescription
        // is kept as an explicit null.
        val all = V6.c_2(mapOf("GLD" to V6.VirtualCurrency(5, "Gold", "GLD", null))).balancesToMap()["all"] as Map<*, *>
        assertEquals(mapOf("balance" to 5, "name" to "Gold", "code" to "GLD", "serverDescription" to null), all["GLD"])
        // A revision of 2.9 is truncated to 2 in the targeting context.
        val targeting = mapOf("revision" to 2.9, "ruleId" to "r")
        assertEquals(Q5.PresentedOfferingContext("o", "p", Q5.TargetingContext(2, "r")),
            mapOf("offeringIdentifier" to "o", "placementIdentifier" to "p", "targetingContext" to targeting).toOfferingContext())
        // Targeting without a ruleId is dropped to null while the context itself is still built;
        // without offeringIdentifier the whole result is null.
        assertNull(mapOf("offeringIdentifier" to "o", "targetingContext" to mapOf("revision" to 1)).toOfferingContext()!!.targetingContext)
        assertNull(mapOf("placementIdentifier" to "p").toOfferingContext())
        // "1.2.3-beta" gives the parts 1, 2, suffix "beta", 3; no suffix gives ""; fewer than
        // three numbers or an empty string gives null.
        assertEquals(Y1.h_2(1, 2, "beta", 3), parseVersion("1.2.3-beta"))
        assertEquals(Y1.h_2(1, 2, "", 3), parseVersion("1.2.3"))
        assertNull(parseVersion("1.2"))
        assertNull(parseVersion(""))
    }

    @Test fun isoDurationsAndRawValues() {
        // Results are nanosecond counts shifted left by one bit: PT1H is 3 600 000 000 000 ns,
        // stored shl 1.
        assertEquals(3_600_000_000_000L shl 1, "PT1H".parseIsoDuration())
        assertEquals(-1_500_000_000L shl 1, "-PT1.5S".parseIsoDuration())
        assertEquals((86_400_000_000_000L + 120_000_000_000L) shl 1, "P1DT2M".parseIsoDuration())
        // A day count that overflows saturates to Long.MAX_VALUE and does not fail.
        assertEquals(Long.MAX_VALUE, "P100000000000000000000D".parseIsoDuration())
        assertEquals("Unexpected order of duration components", fails { "PT1S1M".parseIsoDuration() })
        // Each of these lacks a component, has an empty time part, puts a time unit before T or
        // uses an unknown unit, and must be rejected.
        for (bad in listOf("", "PT", "P1DT", "P1H", "P1X", "T1H")) assertTrue(bad, fails { bad.parseIsoDuration() } != null)
        // The same encoding applies here: 5 ms is 5 000 000 ns, shl 1 gives 10 000 000; 3 ns gives
        // 6; an overflowing day count saturates.
        assertEquals(10_000_000L, 5L.toDuration(c_2.MILLISECONDS))
        assertEquals(6L, 3.toDuration(c_2.NANOSECONDS))
        assertEquals(Long.MAX_VALUE, Long.MAX_VALUE.toDuration(c_2.DAYS))
        assertEquals(9223372036854759646L, addMillis(4611686018427387903L, -4611686018427387903L))
        // Adding 5 to 4611686018427387903 leaves it unchanged, so addMillis clamps at that value.
        assertEquals(4611686018427387903L, addMillis(4611686018427387903L, 5))
    }

    @Test fun coroutineContextElementOps() {
        class Key : T7.h_2<T7.g_2>
        class Element(private val key: T7.h_2<*>) : T7.g_2 { override fun getKey() = key }
        val k1 = Key()
        val e1 = Element(k1)
        val e1b = Element(k1)
        val e2 = Element(Key())
        // Lookup by a foreign key gives null. Removing the element's own key gives T7.j.a, and
        // combining with T7.j.a returns the element unchanged.
        assertNull(e1[e2.getKey()])
        assertSame(e1, e1[k1])
        assertSame(T7.j.a, e1.minusKey(k1))
        assertSame(e1, e1.minusKey(e2.getKey()))
        assertSame(e1, e1 plusContext T7.j.a)
        // Combining two elements with the same key keeps the right-hand one; different keys fold
        // in insertion order.
        assertSame(e1b, e1 plusContext e1b)
        assertEquals(listOf(e1, e2), (e1 plusContext e2).fold(listOf<T7.g_2>()) { l, e -> l + e })
    }

    @Test fun serializersAndReplacementModes() {
        val nullable = toNullableSerializer(String.serializer())
        assertEquals("null", Json.encodeToString(nullable as KSerializer<String?>, null))
        // Wrapping an already nullable serializer returns the same instance and adds no second
        // layer.
        assertSame(nullable, toNullableSerializer(nullable))
        assertEquals("{\"k\":\"v\"}", Json.encodeToString(mapSerializer(String.serializer(), String.serializer()), mapOf("k" to "v")))
        assertEquals(ReplacementMode.f, "DEFERRED".parseReplacementMode())
        assertEquals(ReplacementMode.b, "WITHOUT_PRORATION".parseReplacementMode())
        assertNull(null.parseReplacementMode())
        // A null name gives null, while an unknown name throws and is not mapped to a default.
        assertTrue(runCatching { "SOON".parseReplacementMode() }.exceptionOrNull() is B6.UnknownReplacementModeException)
    }

    @Test fun playQueryParams() {
        // Each product id becomes one entry in the params list.
        val params = buildQueryProductDetailsParams("subs", setOf("p1"))
        assertEquals("p1", (params.a as List<w2.n_2>)[0].a)
        // The "first_party" type requires a serialized doc id, which this builder is not given, so
        // it fails; an empty product set also fails.
        assertEquals("Serialized doc id must be provided for first party products.",
            fails { buildQueryProductDetailsParams("first_party", setOf("p1")) })
        assertEquals("Product list must be set to a non empty list.", fails { buildQueryProductDetailsParams("subs", setOf()) })
        assertEquals("subs", createProductTypeParams("subs")!!.a)
        assertEquals("inapp", createProductTypeParams("inapp")!!.a)
        // Only "subs" and "inapp" give params; any other type gives null.
        assertNull(createProductTypeParams("other"))
    }

    @Test fun redemptionResultNames() {
        val results = listOf(E6.RedemptionSuccess(Q5.t_2("u", emptyMap(), emptySet(), java.util.Date())), E6.RedemptionError(Q5.PurchasesError(Q5.PurchasesErrorCode.NetworkError, "m")),
            E6.RedemptionRejected.b, E6.RedemptionRejected.a, E6.RedemptionExpired("a***@b.c"))
        // The two RedemptionRejected constants map to different names: b to
        // PURCHASE_BELONGS_TO_OTHER_USER and a to INVALID_TOKEN.
        assertEquals(listOf("SUCCESS", "ERROR", "PURCHASE_BELONGS_TO_OTHER_USER", "INVALID_TOKEN", "EXPIRED"), results.map(::resultName))
    }
}
