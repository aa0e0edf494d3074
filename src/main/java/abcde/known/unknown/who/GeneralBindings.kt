package abcde.known.unknown.who

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RatingBar
import com.app.development.cyber.girl.R
import androidx.databinding.DataBindingComponent

/** Binding of activity_social_login (no views used). */
class ActivitySocialLoginBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)

/** Binding of bottom_sheet_rate: the stars and the rate button. */
class BottomSheetRateBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root) {
    val ratingBar: RatingBar = find(R.id.rating_bar)
    val btnRate: Button = find(R.id.btn_rate)

    companion object {
        fun inflate(inflater: LayoutInflater) = BottomSheetRateBinding(null, inflater.inflate(R.layout.bottom_sheet_rate, null, false))
    }
}

/** Binding of dialog_general (no views used). */
class DialogGeneralBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)
