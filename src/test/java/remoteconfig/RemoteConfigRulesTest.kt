/*
 * Plain JVM tests of remote-config rules: enum wire names and ordering, generated switch tables,
 * the versioned holder's ordering of updates, the id pattern, a chained comparator and the JSON
 * serializers. They also check that key sorting works recursively and that serializer instances
 * are reused, and they test which fields a persisted state may omit.
 */
package remoteconfig

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import org.junit.Assert.*
import org.junit.Test

@Suppress("UNCHECKED_CAST")
class RemoteConfigRulesTest {
    @Test
    fun wireNamesAndSwitchTables() {
        // Wire names appear in declaration order, and Priority compares by that order, so LOW is
        // below HIGH.
        assertEquals(listOf("workflows", "ui_config", "sources", "checkpoint_rules", "audiences"), ConfigSection.values().map { it.wireName })
        assertEquals(listOf("app_start", "foreground", "identity_change", "read"), FetchTrigger.values().map { it.wireName })
        assertTrue(Priority.LOW < Priority.HIGH)
        // Switch tables are int arrays indexed by enum ordinal; both StorageKind tables must hold
        // the same values.
        val kinds = StorageKindSwitchMap.`$SwitchMap$remoteconfig$StorageKind`
        assertArrayEquals(intArrayOf(1, 2), kinds)
        assertArrayEquals(kinds, StorageKindSwitchMapAlt.`$SwitchMap$remoteconfig$StorageKind`)
        assertArrayEquals(intArrayOf(1, 3, 2), FetchResultSwitchMap.`$SwitchMap$remoteconfig$FetchResult`)
    }

    @Test
    fun holderIgnoresOlderVersions() {
        val h = VersionedValueHolder<String>()
        h.setValueIfNewer(1, "a")
        // A lower version is ignored and an equal version replaces, so "c" overwrites "a" at
        // version 1.
        h.setValueIfNewer(0, "b")
        assertEquals("a", h.value)
        h.setValueIfNewer(1, "c")
        // Clearing with an older version is ignored; clearing with version 2 empties the value and
        // records 2.
        h.clearValue(0)
        assertEquals("c", h.value)
        h.clearValue(2)
        assertNull(h.value)
        assertEquals(2, h.version)
    }

    @Test
    fun idPatternAndKeyThenIdOrder() {
        // 30 characters of letters, digits, '_' and '-' plus "x" gives 31. Only 32 matches: 31 and
        // 33 fail, and '.' is outside the class.
        val id = "aZ09_-".repeat(5) + "x"
        val pattern = ConfigIdValidation.ID_PATTERN
        assertTrue(pattern.matches(id + "y"))
        assertFalse(pattern.matches(id))
        assertFalse(pattern.matches(id + "yz"))
        assertFalse(pattern.matches(id + "."))
        val order = ChainedComparator(J1.g_2(5))
        // Items compare by the first field first ("a" before "b" despite "z") and fall back to the
        // third field when the first matches.
        assertTrue(order.compare(ConfigItem("a", null, "z"), ConfigItem("b", null, "a")) < 0)
        assertTrue(order.compare(ConfigItem("a", null, "b"), ConfigItem("a", null, "a")) > 0)
        // Anything other than ConfigItem fails with a cast error instead of being ordered.
        assertThrows(ClassCastException::class.java) { order.compare(mapOf("k" to 1).entries.first(), mapOf("k" to 2).entries.first()) }
    }

    @Test
    fun serializersSortAndRoundTrip() {
        val tree = Json.parseToJsonElement("""{"b":1,"a":{"d":[{"z":1,"y":2}],"c":2}}""")
        val sorted = """{"a":{"c":2,"d":[{"y":2,"z":1}]},"b":1}"""
        // Object keys are sorted at every depth, including inside arrays, while array order is
        // kept.
        assertEquals(sorted, JsonKeySorter.sortKeys(tree).toString())
        val sorter = JsonKeySorter().serializer()
        // serializer() returns one shared instance.
        assertSame(sorter, JsonKeySorter().serializer())
        assertEquals(sorted, Json.encodeToString(sorter as KSerializer<JsonElement>, tree))
        // The unknown top-level key "v" is ignored while decoding.
        val config = Json.decodeFromString(ConfigSerializerHolderD().serializer() as KSerializer<RemoteConfig>, """{"ui_config":{"app":1},"v":2}""")
        assertEquals(setOf("ui_config"), config.sections.keys)
        val topics = ConfigStateHolder.configStateFlow as KSerializer<Map<String, ConfigState>>
        assertEquals(mapOf("t" to ConfigState("r")), Json.decodeFromString(topics, """{"t":{"ref":"r"}}"""))
        // topics and lastRefreshTime have defaults and may be omitted; manifest is required, so
        // leaving it out throws.
        val state = Json.decodeFromString<PersistedRemoteConfigurationState>("""{"domain":"d","manifest":"m"}""")
        assertEquals(PersistedRemoteConfigurationState("d", "m"), state)
        val full = state.copy(topics = mapOf("t" to ConfigState("r")), lastRefreshTime = 5)
        assertEquals(full, Json.decodeFromString<PersistedRemoteConfigurationState>(Json.encodeToString(full)))
        assertThrows(SerializationException::class.java) { Json.decodeFromString<PersistedRemoteConfigurationState>("""{"domain":"d"}""") }
    }
}
