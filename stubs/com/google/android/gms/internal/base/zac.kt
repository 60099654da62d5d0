// Stand-in for Google Play services' parcel helper: writes a nullable parcelable behind a presence flag.
package com.google.android.gms.internal.base

import android.os.Parcel
import android.os.Parcelable

object zac {
    @JvmStatic
    fun zac(data: Parcel, value: Parcelable?) {
        if (value == null) {
            data.writeInt(0)
        } else {
            data.writeInt(1)
            value.writeToParcel(data, 0)
        }
    }
}
