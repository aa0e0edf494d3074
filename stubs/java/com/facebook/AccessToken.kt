// Stand-in for the Facebook SDK's login token: no Facebook sign-in here, so there is no current token.
package com.facebook

class AccessToken private constructor() {
    companion object {
        @JvmStatic fun getCurrentAccessToken(): AccessToken? = null
    }
}
