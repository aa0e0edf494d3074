/*
 * Gets the view model of the given class from the owner's store, building it with the factory only
 * when the store has none yet.
 */
package abcde.known.unknown.who

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass

fun <VM : ViewModel> ViewModelStoreOwner.createViewModel(factory: ViewModelProvider.Factory, kClass: KClass<VM>): VM =
    ViewModelProvider(this, factory)[kClass.java]
