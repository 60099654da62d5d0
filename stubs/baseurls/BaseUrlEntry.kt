// Stand-in for a media streaming manifest's base URL element: service location, priority and weight.
package baseurls

class BaseUrlEntry(
    @JvmField val serviceLocation: String,
    @JvmField val priority: Int,
    @JvmField val weight: Int,
)
