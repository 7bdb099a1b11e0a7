/*
 * Artist page that can cross a Parcel. limit, offset and total are written as ints, then items as
 * a typed list, and the Parcel constructor reads them in that order. A new field has to go into
 * both methods at the same spot.
 */
package com.renmeren.roseqobuz.data

import android.os.Parcel
import android.os.Parcelable

/**
 * One page of artists. Fields are written and read back in the same order.
 */
class QobuzArtistData() : Parcelable {
    var limit = 0
    var offset = 0
    var total = 0

    var items: ArrayList<QobuzArtist>? = null

    constructor(parcel: Parcel) : this() {
        limit = parcel.readInt()
        offset = parcel.readInt()
        total = parcel.readInt()
        // A list written as null comes back as null.
        items = parcel.createTypedArrayList(QobuzArtist)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(limit)
        parcel.writeInt(offset)
        parcel.writeInt(total)
        // Each artist goes through QobuzArtist's own writeToParcel, so only its four parcelled
        // fields survive.
        parcel.writeTypedList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QobuzArtistData> {
        override fun createFromParcel(parcel: Parcel): QobuzArtistData {
            return QobuzArtistData(parcel)
        }

        override fun newArray(size: Int): Array<QobuzArtistData?> {
            return arrayOfNulls(size)
        }
    }
}
