package logging

// Ordered from most to least verbose; the level checks compare ordinals.
enum class LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
}
