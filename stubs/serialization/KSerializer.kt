// Stand-in for the serialization library's KSerializer under a repackaged name.
package serialization

interface KSerializer<T> : kotlinx.serialization.KSerializer<T>
