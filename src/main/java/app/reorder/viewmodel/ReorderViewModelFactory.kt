package app.reorder.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.basket5.BasketStorage
import app.reorder.errors.ReorderResultMapper
import app.reorder.params.ValidatedReorderParams
import app.reorder.ui.ReorderViewModel
import app.reorder.usecase.ReorderUseCase
import com.renvalio.basketapi.network.api.BasketService
import reorder.ReorderRepository

/**
 * Makes the reorder view model for the params read from the launching intent. A reorder puts the
 * order's items into a new basket on the server, so the basket kept on the device is let go when
 * the reorder starts; the new basket takes its place once the reorder is made.
 */
class ReorderViewModelFactory(
    private val repository: ReorderRepository,
    private val basketService: BasketService,
    private val basketCache: BasketStorage,
) {

    fun create(params: ValidatedReorderParams): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (params is ValidatedReorderParams.ValidParams) {
                basketCache.clear()
            }
            return ReorderViewModel(params, ReorderUseCase(repository, basketService, basketCache), ReorderResultMapper()) as T
        }
    }
}
