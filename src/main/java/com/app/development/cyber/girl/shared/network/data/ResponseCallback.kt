package com.app.development.cyber.girl.shared.network.data

/**
 * Defines a two-way result callback: onSuccess receives the value, and onError receives a message,
 * a code and an optional cause.
 */
interface ResponseCallback<T> {
    fun onSuccess(response: T)

    fun onError(message: String, code: Int, t: Throwable? = null)
}
