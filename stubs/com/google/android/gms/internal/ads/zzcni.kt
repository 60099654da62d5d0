// Stand-in for the Google Mobile Ads ad overlay listener interface.
package com.google.android.gms.internal.ads

interface zzcni {
    fun zza(value: Boolean, code: Int, text: String?, extra: String?)
}
