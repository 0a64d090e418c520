package vmfactory

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import viewmodel.SavedStateViewModelFactory

/**
 * Builds the [T] that the factory from [factoryProducer] makes around the SavedStateHandle of
 * [owner]. The producer is called only when the view model is created, so the factory may be
 * injected after this object is made.
 */
class SavedStateFactory<T : ViewModel>(
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null,
    private val factoryProducer: () -> SavedStateViewModelFactory<T>,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(key: String, modelClass: Class<VM>, handle: SavedStateHandle): VM =
        factoryProducer().create(handle) as VM
}
