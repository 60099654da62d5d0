/*
 * Supplies serializers for two enums: kind 0 builds one for the display-mode enum with the single
 * serial name "full_screen", and every other kind builds one for the event-type enum with two
 * serial names.
 */
package app.customercenter.events

import serializers.EnumSerializerFactory

class CustomerCenterEnumValues(@JvmField val kind: Int) : () -> Any {
    companion object {
        @JvmField
        val displayMode = CustomerCenterEnumValues(0)
        @JvmField
        val eventType = CustomerCenterEnumValues(1)
    }
    /**
     * The factory is called again on each invocation, and the two name arrays hold one and two
     * entries, with the annotation arrays holding as many nulls.
     */
    override fun invoke(): Any = when (kind) {
        0 -> EnumSerializerFactory.create(
            "com.revenuecat.purchases.customercenter.events.CustomerCenterDisplayMode",
            CustomerCenterDisplayMode.values(),
            arrayOf<String>("full_screen"),
            arrayOf<Array<Annotation>?>(null)
        )
        else -> EnumSerializerFactory.create(
            "com.revenuecat.purchases.customercenter.events.CustomerCenterEventType",
            CustomerCenterEventType.values(),
            arrayOf<String>("customer_center_impression", "customer_center_survey_option_chosen"),
            arrayOf<Array<Annotation>?>(null, null)
        )
    }
}
