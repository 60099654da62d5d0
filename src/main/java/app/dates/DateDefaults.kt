package app.dates

import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours

object DateDefaults {
    // How long a request date stays the reference date.
    val validityWindow: Duration = 1.hours
}
