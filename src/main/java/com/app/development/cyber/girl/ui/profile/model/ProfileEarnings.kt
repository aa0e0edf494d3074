/*
 * Holds one earnings entry that Gson fills from JSON, where the "number" key becomes scale, and
 * that can be passed through a Parcel.
 */
package com.app.development.cyber.girl.ui.profile.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ProfileEarnings(
    @SerializedName("number") val scale: String = "0",
    @SerializedName("earningInCredits") val earningInCredits: Float = 0f
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(scale)
            writeFloat(earningInCredits)
        }
    }

    companion object CREATOR : Parcelable.Creator<ProfileEarnings> {
        override fun createFromParcel(parcel: Parcel): ProfileEarnings {
            // Fields are read back in the order writeToParcel wrote them: the string first, then
            // the float. The read fails if a null string was written.
            return ProfileEarnings(
                parcel.readString()!!,
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<ProfileEarnings?> {
            return arrayOfNulls(size)
        }
    }

}
