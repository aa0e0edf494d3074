package abcde.known.unknown.who

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.app.development.cyber.girl.R

object NavArgs {
    object Actions {
        /** The graph's global action to the home tabs. */
        fun toHome(): NavDirections = ActionOnlyNavDirections(R.id.a)
    }
}
