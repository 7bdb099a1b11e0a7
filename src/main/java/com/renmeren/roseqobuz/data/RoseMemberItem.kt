/*
 * Parcelable member profile with a nullable id and rank, several nullable strings and a string
 * array of images, copied field by field.
 */
package com.renmeren.roseqobuz.data

import android.os.Parcel
import android.os.Parcelable

class RoseMemberItem() : Parcelable {
    var id: Int? = null
    var name: String? = null
    var email: String? = null
    var password: String? = null
    var profileImage: String? = null
    var images: Array<String>? = null
    var comment: String? = null
    var rank: Int? = null
    var shareType: String? = null

    constructor(parcel: Parcel) : this() {
        // id and rank go through writeValue and readValue so that a null Int survives the round
        // trip, which a plain writeInt could not carry.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        name = parcel.readString()
        email = parcel.readString()
        password = parcel.readString()
        profileImage = parcel.readString()
        // createStringArray pairs with writeStringArray and returns null when a null array was
        // written.
        images = parcel.createStringArray()
        comment = parcel.readString()
        rank = parcel.readValue(Int::class.java.classLoader) as? Int
        shareType = parcel.readString()
    }

    /**
     * Write order must match the constructor's reads one for one, nine values in all, including
     * the password string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(email)
        parcel.writeString(password)
        parcel.writeString(profileImage)
        parcel.writeStringArray(images)
        parcel.writeString(comment)
        parcel.writeValue(rank)
        parcel.writeString(shareType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoseMemberItem> {
        override fun createFromParcel(parcel: Parcel): RoseMemberItem {
            return RoseMemberItem(parcel)
        }

        override fun newArray(size: Int): Array<RoseMemberItem?> {
            return arrayOfNulls(size)
        }
    }

}
