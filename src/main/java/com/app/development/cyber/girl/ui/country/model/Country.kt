/*
 * Parcelable, observable country entry for list binding, holding name, code and a selection flag
 * exposed as selectedLanguage.
 */
package com.app.development.cyber.girl.ui.country.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.app.development.cyber.girl.BR
import com.google.gson.annotations.SerializedName

@Keep
data class Country (
    @SerializedName("name") var name: String? = null,
    @SerializedName("code") var code: String? = null,
    @SerializedName("selected") private var selected : Boolean
): BaseObservable(), Parcelable {

    /**
     * Writing through this setter notifies data binding via BR.selectedLanguage, so bound views
     * refresh; writing selected directly would not.
     */
    @get:Bindable
    var selectedLanguage: Boolean
        get() = selected
        set(value) {
            selected = value
            notifyPropertyChanged(BR.selectedLanguage)
        }

    /**
     * Field order must match createFromParcel: name, code, then the flag as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(code)
        dest.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Country> {
        /**
         * Any nonzero int reads back as selected, mirroring the 1/0 written above.
         */
        override fun createFromParcel(parcel: Parcel): Country {
            return Country(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Country?> {
            return arrayOfNulls(size)
        }
    }
}
