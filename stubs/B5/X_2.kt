// Stand-in for the WebView plug-in's registrar: its messenger and codec.
package B5

open class X_2(@JvmField val messenger: o7.f, private val codec: o7.m_2) {
    fun m(): o7.m_2 = codec
}
