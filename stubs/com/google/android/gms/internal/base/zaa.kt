// Stand-in for Google Play services' binder proxy base: writes the interface token and sends one-way calls.
package com.google.android.gms.internal.base

import android.os.IBinder
import android.os.Parcel

open class zaa(private val remote: IBinder, private val descriptor: String) {
    fun zaa(): Parcel {
        val data = Parcel.obtain()
        data.writeInterfaceToken(descriptor)
        return data
    }

    fun zad(code: Int, data: Parcel) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
    }
}
