/*
 * Passes the multipart string straight to the app API client; with no safeApiCall or runCatching,
 * failures reach the caller.
 */
package com.app.development.cyber.girl.shared.network.domain

suspend fun linkSocialMediaProfileRequest(
    multipart: String
) = UserRepository.appUrlApiClient.linkSocialMediaProfilePhoto(multipart)
