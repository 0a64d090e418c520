/*
 * Loads one product's details for a screen and turns link taps into navigation events. The product
 * and restaurant ids are read from the saved state when the view model is built. uiState runs a
 * flow that asks the repository once and emits either the mapped result or Error, then shares the
 * latest value with its collectors. handleEvent sets LiveData values directly, so it must be
 * called on the main thread.
 */
package app.productinfo.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contactform.events.ContactFormLinkEvent
import app.contactform.events.FormLinkEvent
import app.contactform.events.GoToContactFormEvent
import app.contactform.events.NavigationEvent
import app.contactform.events.OpenLinkNavigationEvent
import app.contactform.events.ProductLinkEvent
import app.livedata.SingleLiveEvent
import app.productinfo.mapper.DisplayProductInfoMapper
import app.productinfo.repository.ProductInfoRepository
import app.productinfo.ui.ProductInfoUiState
import result.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

class ProductInfoViewModel(
    savedStateHandle: SavedStateHandle,
    private val productInfoRepository: ProductInfoRepository,
    private val displayProductInfoMapper: DisplayProductInfoMapper
) : ViewModel() {

    /**
     * requireNotNull throws IllegalArgumentException during construction if either key is missing,
     * so the screen must be opened with both ids.
     */
    private val productId: String = requireNotNull(savedStateHandle["EXTRA_ID"])
    private val restaurantId: String = requireNotNull(savedStateHandle["EXTRA_RESTAURANT_ID"])

    val events = MutableLiveData<SingleLiveEvent<NavigationEvent>>()

    /**
     * The flow is cold: each time it is collected again, the repository is called again.
     */
    private fun displayProductInfo(): Flow<ProductInfoUiState> = flow {
        when (val result = productInfoRepository.getProductInfo(restaurantId, productId)) {
            is Result2.Failure -> emit(ProductInfoUiState.Error)
            is Result2.Success -> emit(displayProductInfoMapper.map(result.data))
        }
    }

    /**
     * A ProductLinkEvent opens its own url, and a ContactFormLinkEvent leads to the contact form.
     */
    fun handleEvent(event: FormLinkEvent) {
        when (event) {
            is ProductLinkEvent -> emitEvent(event)
            is ContactFormLinkEvent -> emitLoading()
        }
    }

    private fun emitLoading() {
        events.value = SingleLiveEvent(GoToContactFormEvent)
    }

    private fun emitEvent(event: ProductLinkEvent) {
        events.value = SingleLiveEvent(OpenLinkNavigationEvent(event.url))
    }

    /**
     * Starts as Loading. The upstream stays active for 5000 ms after the last collector leaves, so
     * a quick rotation reuses the fetched result. After that delay, a new collector restarts the
     * flow and fetches again.
     */
    val uiState: StateFlow<ProductInfoUiState> = displayProductInfo()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = ProductInfoUiState.Loading
        )
}
