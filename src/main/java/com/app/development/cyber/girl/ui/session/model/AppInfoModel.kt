/*
 * Holds an app's name, package name, version code and version name, serialized by Gson under the
 * same keys and passable as a Parcelable.
 */
package com.app.development.cyber.girl.ui.session.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AppInfoModel(
    @SerializedName("appName") val appName: String = "",
    @SerializedName("packageName") var packageName: String? = null,
    @SerializedName("versionCode") var versionCode: Int = 0,
    @SerializedName("versionName") var versionName: String = "",
) : Parcelable
