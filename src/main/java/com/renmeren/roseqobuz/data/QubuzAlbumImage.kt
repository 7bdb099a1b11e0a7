/*
 * Carries three nullable image strings for an album (small, thumbnail and large) and writes them
 * to and reads them from a Parcel.
 */
package com.renmeren.roseqobuz.data

import android.os.Parcel
import android.os.Parcelable

class QubuzAlbumImage() : Parcelable {
    var small: String? = null
    var thumbnail: String? = null
    var large: String? = null

    constructor(parcel: Parcel) : this() {
        // Fields are read back in the exact order writeToParcel writes them; swapping either side
        // would put each string into the wrong field.
        small = parcel.readString()
        thumbnail = parcel.readString()
        large = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(small)
            writeString(thumbnail)
            writeString(large)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QubuzAlbumImage> {
        override fun createFromParcel(parcel: Parcel): QubuzAlbumImage {
            return QubuzAlbumImage(parcel)
        }

        override fun newArray(size: Int): Array<QubuzAlbumImage?> {
            return arrayOfNulls(size)
        }
    }

}
