/*
 * Parcelable artist record with a nullable name, an id and an album count.
 */
package com.renmeren.roseqobuz.data

import android.os.Parcel
import android.os.Parcelable

class QubuzArtist() : Parcelable {

    var name: String? = null
    var id = 0
    var albums_count = 0

    constructor(parcel: Parcel) : this() {
        // The read order of string, int, int must mirror writeToParcel; because both numbers are
        // ints, an id read back as albums_count, or the reverse, would pass silently.
        name = parcel.readString()
        id = parcel.readInt()
        albums_count = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(name)
            writeInt(id)
            writeInt(albums_count)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QubuzArtist> {
        override fun createFromParcel(parcel: Parcel): QubuzArtist {
            return QubuzArtist(parcel)
        }

        override fun newArray(size: Int): Array<QubuzArtist?> {
            return arrayOfNulls(size)
        }
    }

}
