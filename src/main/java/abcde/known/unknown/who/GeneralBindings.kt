package abcde.known.unknown.who

import android.view.View
import androidx.databinding.DataBindingComponent

/** Binding of activity_social_login (no views used). */
class ActivitySocialLoginBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)

/** Binding of bottom_sheet_rate (no views used). */
class BottomSheetRateBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)

/** Binding of dialog_general (no views used). */
class DialogGeneralBinding(component: DataBindingComponent?, root: View) : PlainBinding(component, root)
