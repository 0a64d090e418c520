package viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Gives the view model that the factory from [factoryProducer] builds around the SavedStateHandle
 * of [owner]. The producer is called only when a view model is created, so the factory may be
 * injected after this object is made.
 */
class AssistedSavedStateViewModelFactory(
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null,
    private val factoryProducer: () -> SavedStateViewModelFactory<*>,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        factoryProducer().create(handle) as T
}
