/*
 * Parcelable pair of nullable name and description strings, so a filter entry can be passed
 * between Android components. The parcel constructor rebuilds the object that writeToParcel wrote.
 */
package com.renmeren.roseqobuz.data

import android.os.Parcel
import android.os.Parcelable

class QobuzFilterInfoItem() : Parcelable {
    var name: String? = null
    var desc: String? = null

    /**
     * Reads must follow the write order in writeToParcel, name then desc. Swapping either side
     * would mix up the two fields.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        desc = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(desc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QobuzFilterInfoItem> {
        override fun createFromParcel(parcel: Parcel): QobuzFilterInfoItem {
            return QobuzFilterInfoItem(parcel)
        }

        override fun newArray(size: Int): Array<QobuzFilterInfoItem?> {
            return arrayOfNulls(size)
        }
    }
}
