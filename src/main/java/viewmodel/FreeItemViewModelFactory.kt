/*
 * Creates a new FreeItemViewModel, which takes no arguments from the handle.
 */
package viewmodel

import androidx.lifecycle.SavedStateHandle

class FreeItemViewModelFactory : SavedStateViewModelFactory<FreeItemViewModel> {

    override fun create(savedStateHandle: SavedStateHandle): FreeItemViewModel = FreeItemViewModel()
}
