/*
 * Holds one page of tracks with its limit, offset and total counts, and passes that page between
 * Android components as a Parcel.
 */
package com.renmeren.roseqobuz.data

import android.os.Parcel
import android.os.Parcelable

class QobuzTracklistData() : Parcelable {
    var limit = 0
    var offset = 0
    var total = 0

    var items: ArrayList<QobuzTrack>? = null

    constructor(parcel: Parcel) : this() {
        limit = parcel.readInt()
        offset = parcel.readInt()
        total = parcel.readInt()
        // Reads the list with QobuzTrack's creator after the three ints, in the same order
        // writeToParcel writes them, and a null list comes back as null.
        items = parcel.createTypedArrayList(QobuzTrack)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(limit)
            writeInt(offset)
            writeInt(total)
            writeTypedList(items)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QobuzTracklistData> {
        override fun createFromParcel(parcel: Parcel): QobuzTracklistData {
            return QobuzTracklistData(parcel)
        }

        override fun newArray(size: Int): Array<QobuzTracklistData?> {
            return arrayOfNulls(size)
        }
    }


}
