// Stand-in for Google Play services' client telemetry data parcel.
package com.google.android.gms.common.internal

import android.os.Parcel
import android.os.Parcelable

class w_2(@JvmField val logType: Int) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(logType)
    }
}
