package app.menu.feature

import androidx.lifecycle.MutableLiveData
import app.basketmode.BasketMode
import app.basket5.BasketError as BasketState
import app.events3.GoToPaymentEvent
import app.events3.ScreenEvent
import app.livedata.SingleLiveEvent
import app.menu.domain.ServiceType
import app.res.copyAndMutate
import com.renvalio.menu.model.LocationInfo
import menu.display.DisplayContent
import menu.display.EditBasketEmptyLocation
import menu.display2.ErrorStateMapper

/**
 * Maps a basket error to a display error. It then either sends GoToPaymentEvent (the menu screens open the address entry on it) or appends the error
 * to the shown messages.
 */
class BasketErrorPresenter(
    private val displayErrorMapper: ErrorStateMapper,
) {

    data class Params(
        val basketError: BasketState,
        val editingBasket: Boolean,
        val locationInfo: LocationInfo?,
        val basketMode: BasketMode?,
        val serviceTypesAvailable: List<ServiceType>,
        val errorMessageData: MutableLiveData<List<DisplayContent>>,
        val navigationEvent: MutableLiveData<SingleLiveEvent<ScreenEvent>>
    )

    /**
     * Only EditBasketEmptyLocation counts as blocking; null and every other type do not.
     */
    private fun isBlockingError(displayError: DisplayContent?): Boolean {
        return displayError is EditBasketEmptyLocation
    }

    private fun showErrorMessages(
        displayError: DisplayContent?,
        params: Params
    ) {
        // A null mapping means there is nothing to show, so the list stays untouched.
        if (displayError == null) return

        // This appends rather than replaces, so earlier messages stay; a null list starts as
        // empty.
        params.errorMessageData.value =
            params.errorMessageData.value.orEmpty().copyAndMutate { add(displayError) }
    }

    private fun emitNavigationEvent(params: Params) {
        params.navigationEvent.value = SingleLiveEvent(GoToPaymentEvent)
    }

    fun present(
        params: Params
    ) {
        val displayError = displayErrorMapper.mapBasketError(
            basketError = params.basketError,
            editingBasket = params.editingBasket,
            locationInfo = params.locationInfo,
            basketMode = params.basketMode,
            serviceTypesAvailable = params.serviceTypesAvailable
        )
        val isBlockingError = isBlockingError(displayError)

        // A blocking error adds no message and sends GoToPaymentEvent instead, on which the menu opens the address entry.
        if (isBlockingError) {
            emitNavigationEvent(params)
        } else if (!isBlockingError) {
            showErrorMessages(displayError, params)
        }
    }

}
