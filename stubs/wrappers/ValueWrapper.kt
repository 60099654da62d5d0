// Stand-in for Play services' object wrapper passed across the binder.
package wrappers

class ValueWrapper(val value: Any?)
