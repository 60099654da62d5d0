/*
 * Lets analytics code name app.plugins.AnalyticsPlugin as AnalyticsBridge.
 */
package analytics

typealias AnalyticsBridge = app.plugins.AnalyticsPlugin
