package purchases

/** A stored subscriber attribute. */
class Attribute(@JvmField val key: String?, @JvmField val value: String?)
