package app.uiconfig

/**
 * The outcome of a ui_config lookup; Found carries the config.
 */
internal sealed interface FeatureFlags

internal enum class UiConfigStatus : FeatureFlags {
    NotFound,
    NoTopics,
    Unresolved,
}
