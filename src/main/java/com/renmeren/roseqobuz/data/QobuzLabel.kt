/*
 * Parcelable record of a label's id, nullable name and album count. The parcel constructor reads
 * back exactly what writeToParcel wrote.
 */
package com.renmeren.roseqobuz.data

import android.os.Parcel
import android.os.Parcelable

class QobuzLabel() : Parcelable {
    var id: Int = 0
    var name: String? = null
    var albums_count : Int  = 0

    /**
     * The read order int, string, int mirrors writeToParcel. Any change to one side must be made
     * to the other, or the values shift into the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        name = parcel.readString()
        albums_count = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(albums_count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QobuzLabel> {
        override fun createFromParcel(parcel: Parcel): QobuzLabel {
            return QobuzLabel(parcel)
        }

        override fun newArray(size: Int): Array<QobuzLabel?> {
            return arrayOfNulls(size)
        }
    }
}
