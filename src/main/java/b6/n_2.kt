package b6

import Q5.a0_2
import logstate.CurrentLogLevel

// The log threshold; it is the one process-wide level.
object n_2 {
    var a: a0_2
        get() = CurrentLogLevel.level
        set(value) {
            CurrentLogLevel.level = value
        }
}
