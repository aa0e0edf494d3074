/*
 * Describes one tab (label, number, selected flag) that Gson parses, that can be parcelled, and
 * that data binding observes. Views bind to selectedTab, which wraps _selected so that each change
 * through it notifies bound views.
 */
package com.app.development.cyber.girl.ui.profile.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.app.development.cyber.girl.BR

import com.google.gson.annotations.SerializedName

@Keep
data class TabModel(
    @SerializedName("name") var name: String,
    @SerializedName("number") var number: Int,
    @SerializedName("selected") var _selected: Boolean,
) : BaseObservable(), Parcelable {
    @get:Bindable
    var selectedTab: Boolean
        get() = _selected
        set(value) {
            _selected = value
            // Assigning _selected directly changes the value without any notification. Only this
            // setter tells bound views to refresh.
            notifyPropertyChanged(BR.selectedTab)
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(name)
            writeInt(number)
            // The flag is stored as an int, 1 or 0. createFromParcel treats any non-zero value as
            // true.
            writeInt(if (selectedTab) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<TabModel> {
        /**
         * Values must be read in the order they were written: name, then number, then the
         * selection int.
         */
        override fun createFromParcel(parcel: Parcel): TabModel {
            return TabModel(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TabModel?> {
            return arrayOfNulls(size)
        }
    }
}
