// Stand-in for the plugins' result map; kind 0 starts empty.
package store

class ResultMap(@JvmField val kind: Int) : HashMap<String, Any?>()
