/*
 * Parcelable holder for a favorite's id, client key, MAC address, path, star count and Rose flag,
 * written to and read from a Parcel in one fixed order.
 */
package com.renmeren.roseqobuz.data

import android.os.Parcel
import android.os.Parcelable

class FavoriteContentDto() : Parcelable {
    @JvmField var id : Long? = null
    @JvmField var clientKey : String? = null
    @JvmField var macAddress : String? = null
    @JvmField var path : String? = null
    @JvmField var star : Int = 0
    @JvmField var isRose : Boolean? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them; nullable id and isRose use
     * readValue so that a null survives the round trip.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Long::class.java.classLoader) as? Long
        clientKey = parcel.readString()
        macAddress = parcel.readString()
        path = parcel.readString()
        star = parcel.readInt()
        isRose = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(clientKey)
        parcel.writeString(macAddress)
        parcel.writeString(path)
        parcel.writeInt(star)
        parcel.writeValue(isRose)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild single instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<FavoriteContentDto> {
        override fun createFromParcel(parcel: Parcel): FavoriteContentDto {
            return FavoriteContentDto(parcel)
        }

        override fun newArray(size: Int): Array<FavoriteContentDto?> {
            return arrayOfNulls(size)
        }
    }
}
