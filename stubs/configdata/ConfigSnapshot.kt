// Stand-in for an activated remote-config snapshot: config values and personalization metadata.
package configdata

import org.json.JSONObject

class ConfigSnapshot(@JvmField val configs: JSONObject, @JvmField val personalizationMetadata: JSONObject)
