/*
 * Supplies the fixed topic key used for versioned UI configuration fetches.
 */
package app.uiconfig

internal val TopicKeyProvider = { "ui_config" }
