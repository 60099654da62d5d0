/*
 * Wraps a resolved UiConfig as the successful FeatureFlags result.
 */
package app.uiconfig

import common.UiConfig

internal data class Found(val uiConfig: UiConfig) : FeatureFlags
