/*
 * Parcelable record pairing a track id with a client key, a MAC address and two URL strings.
 */
package com.renmeren.roseqobuz.data

import android.os.Parcel
import android.os.Parcelable

class RoseMemberDataItem() : Parcelable {
    var clientKey: String? = null
    var macAddress: String? = null
    var trackId: Int = 0 ;
    var playUrl: String? = null
    var youtubeUrl: String? = null

    constructor(parcel: Parcel) : this() {
        // trackId goes first here and in writeToParcel even though it is declared third; both
        // methods must keep the same sequence of one int and then four strings, or the strings
        // land in the wrong fields.
        trackId = parcel.readInt()
        clientKey = parcel.readString()
        macAddress = parcel.readString()
        playUrl = parcel.readString()
        youtubeUrl = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(trackId)
        parcel.writeString(clientKey)
        parcel.writeString(macAddress)
        parcel.writeString(playUrl)
        parcel.writeString(youtubeUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoseMemberDataItem> {
        override fun createFromParcel(parcel: Parcel): RoseMemberDataItem {
            return RoseMemberDataItem(parcel)
        }

        override fun newArray(size: Int): Array<RoseMemberDataItem?> {
            return arrayOfNulls(size)
        }
    }

}
