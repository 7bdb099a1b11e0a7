/*
 * Parcelable with nothing in it: writeToParcel writes nothing and the Parcel constructor reads
 * nothing. Any parcelled article therefore comes back as a fresh default instance. Fields added
 * later need matching writes and reads in the same order.
 */
package com.renmeren.roseqobuz.data

import android.os.Parcel
import android.os.Parcelable

/**
 * An article item. No field is read yet, so nothing is parcelled.
 */
class QobuzArticle() : Parcelable {

    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QobuzArticle> {
        override fun createFromParcel(parcel: Parcel): QobuzArticle {
            return QobuzArticle(parcel)
        }

        override fun newArray(size: Int): Array<QobuzArticle?> {
            return arrayOfNulls(size)
        }
    }
}
