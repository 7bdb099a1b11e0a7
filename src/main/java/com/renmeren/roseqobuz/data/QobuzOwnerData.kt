/*
 * Gson fills id. writeToParcel writes it as one int and the Parcel constructor reads it back
 * unchanged. An answer without an owner id leaves it at 0.
 */
package com.renmeren.roseqobuz.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A playlist's owner. id is compared with the stored QOBUZ_UserID.
 */
class QobuzOwnerData() : Parcelable {
    var id: Int = 0

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QobuzOwnerData> {
        override fun createFromParcel(parcel: Parcel): QobuzOwnerData {
            return QobuzOwnerData(parcel)
        }

        override fun newArray(size: Int): Array<QobuzOwnerData?> {
            return arrayOfNulls(size)
        }
    }
}
