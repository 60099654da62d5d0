package sync

import purchases.Attribute

/** The attributes stored for a subscriber, by key. */
class SyncState(@JvmField val store: Map<String, Attribute>)
