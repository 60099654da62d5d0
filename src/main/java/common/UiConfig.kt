package common

import kotlinx.serialization.json.JsonElement

/**
 * The ui_config topics (app, localizations, variable_config, custom_variables) as raw JSON parts.
 */
data class UiConfig(val parts: Map<String, JsonElement>)
