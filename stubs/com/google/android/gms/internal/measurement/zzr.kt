// Stand-in for Google Play services' measurement log sink interface.
package com.google.android.gms.internal.measurement

interface zzr {
    fun zza(level: Int, message: String?, args: List<Any?>, serviceFlag: Boolean, clientFlag: Boolean)
}
