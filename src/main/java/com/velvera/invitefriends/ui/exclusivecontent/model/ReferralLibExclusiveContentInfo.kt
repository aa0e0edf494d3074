/*
 * Exclusive-content data: a title, a description, and social platforms, each a name with a link.
 */
package com.velvera.invitefriends.ui.exclusivecontent.model

data class ReferralLibExclusiveContentInfo(val title: String? = null, val description: String? = null, val socialPlatforms: List<ReferralLibSocialPlatform>? = null)

data class ReferralLibSocialPlatform(val name: String? = null, val socialPlatformLink: String? = null)
