/*
 * Album page that can cross a Parcel. It is written as three ints followed by a typed list of
 * QobuzAlbum, and the Parcel constructor reads them back in that same order. A new field therefore
 * has to go into both methods at the same spot, or every later read shifts.
 */
package com.renmeren.roseqobuz.data

import android.os.Parcel
import android.os.Parcelable

/**
 * One page of albums. Fields are written and read back in the same order.
 */
class QobuzAlbumlistData() : Parcelable {
    var limit = 0
    var offset = 0
    var total = 0

    var items: ArrayList<QobuzAlbum>? = null

    constructor(parcel: Parcel) : this() {
        limit = parcel.readInt()
        offset = parcel.readInt()
        total = parcel.readInt()
        // A list written as null comes back as null.
        items = parcel.createTypedArrayList(QobuzAlbum)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(limit)
        parcel.writeInt(offset)
        parcel.writeInt(total)
        // Each album is written through QobuzAlbum's own writeToParcel, so that class decides
        // which album fields survive the round trip.
        parcel.writeTypedList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QobuzAlbumlistData> {
        override fun createFromParcel(parcel: Parcel): QobuzAlbumlistData {
            return QobuzAlbumlistData(parcel)
        }

        override fun newArray(size: Int): Array<QobuzAlbumlistData?> {
            return arrayOfNulls(size)
        }
    }
}
