// Stand-in for the Flutter accessibility bridge's string attributes (a range with a type, and a locale one).
package io.flutter.view

open class k_2(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: k_2.Type) {
    enum class Type { SPELLOUT, LOCALE }
}

class i_2(a: Int, b: Int, c: k_2.Type, @JvmField val d: String) : k_2(a, b, c)
