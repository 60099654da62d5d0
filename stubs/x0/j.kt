// Stand-in for a streaming media chunk: the URL of the playlist it came from.
package x0

class j(@JvmField val m: Any?)
