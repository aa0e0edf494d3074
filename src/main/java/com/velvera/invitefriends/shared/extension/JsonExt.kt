/*
 * Serialises any value, null included, to JSON with a new Gson.
 */
package com.velvera.invitefriends.shared.extension

import com.google.gson.Gson

fun Any?.toJson(): String = Gson().toJson(this)
