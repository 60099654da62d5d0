// Stand-in for Google Play services' remote call interface (a call run against a connected client).
package com.google.android.gms.common.api.internal

interface v_2 {
    fun accept(o: Any?, o1: Any?)
}
