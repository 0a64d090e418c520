/*
 * Creates ProductInfoViewModel instances from a SavedStateHandle, passing in the repository and
 * mapper this factory holds, so every view model it creates shares those two objects.
 */
package app.productinfo.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.productinfo.mapper.DisplayProductInfoMapper
import app.productinfo.repository.ProductInfoRepository
import viewmodel.SavedStateViewModelFactory

class ProductInfoViewModelFactory(
    private val productInfoRepository: ProductInfoRepository,
    private val displayProductInfoMapper: DisplayProductInfoMapper
) : SavedStateViewModelFactory<ProductInfoViewModel> {

    /**
     * The handle must contain EXTRA_ID and EXTRA_RESTAURANT_ID, or the view model's constructor
     * throws.
     */
    override fun create(savedStateHandle: SavedStateHandle): ProductInfoViewModel {
        return ProductInfoViewModel(
            savedStateHandle = savedStateHandle,
            productInfoRepository = productInfoRepository,
            displayProductInfoMapper = displayProductInfoMapper
        )
    }
}
