// Stand-in for the social-login screen (Google sign-in, which can't be had): opening it only tells the user.
package abcde.known.unknown.who

import android.content.Context
import android.widget.Toast

object AuthNavigator {
    fun openLogin(context: Context) = Toast.makeText(context, "Sign-in is not available in this build", Toast.LENGTH_SHORT).show()
}
