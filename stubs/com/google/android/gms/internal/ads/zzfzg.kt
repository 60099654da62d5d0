// Stand-in for the Google Mobile Ads ad-load latency listener interface.
package com.google.android.gms.internal.ads

interface zzfzg {
    fun zza(code: Int, startMillis: Long)

    fun zzb(code: Int, startMillis: Long, detail: String?)
}
