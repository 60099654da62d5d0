/*
 * Checks that the serializers supplied by CustomerCenterEnumValues encode and decode enum
 * constants by their serial names, such as customer_center_impression, rather than by their Kotlin
 * constant names.
 */
package app.customercenter.events

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.*
import org.junit.Test

/**
 * The serializers come back without a type argument, so each is cast to its enum's KSerializer.
 */
@Suppress("UNCHECKED_CAST")
class CustomerCenterSerializersTest {
    @Test fun enumsUseTheirSerialNames() {
        val type = CustomerCenterEnumValues.eventType() as KSerializer<CustomerCenterEventType>
        assertEquals("\"customer_center_survey_option_chosen\"", Json.encodeToString(type, CustomerCenterEventType.SURVEY_OPTION_CHOSEN))
        assertEquals(CustomerCenterEventType.IMPRESSION, Json.decodeFromString(type, "\"customer_center_impression\""))
        // The descriptor's serial name ends with the enum's class name.
        assertTrue(type.descriptor.serialName.endsWith(".CustomerCenterEventType"))
        val mode = CustomerCenterEnumValues.displayMode() as KSerializer<CustomerCenterDisplayMode>
        assertEquals("\"full_screen\"", Json.encodeToString(mode, CustomerCenterDisplayMode.FULL_SCREEN))
    }
}
