/*
 * Holds a map of configuration values keyed by string, with any value type.
 */
package config

class ConfigSnapshot(val values: Map<String, Any?>)
