/*
 * Single-field Parcelable. name is written as a string that may be null, and the Parcel
 * constructor reads it back, so a null name survives the round trip. QobuzTrack writes it with
 * writeParcelable and reads it with this class's loader.
 */
package com.renmeren.roseqobuz.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A track's composer. Parcelable because QobuzTrack parcels it.
 */
class QobuzComposer() : Parcelable {
    var name: String? = null

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QobuzComposer> {
        override fun createFromParcel(parcel: Parcel): QobuzComposer {
            return QobuzComposer(parcel)
        }

        override fun newArray(size: Int): Array<QobuzComposer?> {
            return arrayOfNulls(size)
        }
    }
}
