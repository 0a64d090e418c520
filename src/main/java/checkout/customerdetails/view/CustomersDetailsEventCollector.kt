/*
 * Turns one CustomerDetailsEvent into its effect on the screen. UI-only events act directly on the
 * compose state holders passed in: the sheet, the focus requesters and the scroll state. Every
 * other event is forwarded to the view model's onEvent. The caller supplies the coroutine scope
 * that runs the suspending sheet and scroll calls.
 */
package checkout.customerdetails.view

import androidx.compose.foundation.ScrollState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.renvalio.checkout.customerdetails.view.events.CustomerDetailsEvent
import com.renvalio.checkout.customerdetails.view.events.FieldFocusedCompose
import com.renvalio.checkout.customerdetails.view.events.SetBottomSheetStateCompose
import com.renvalio.checkout.customerdetails.view.events.SetComposeScrollPosition
import customerdetails.viewmodel.CustomerDetailsViewModel
import gw.CustomerDetailsField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Acts on one screen event: shows or hides the sheet, moves focus to the field, scrolls to a
 * position; any other event goes to the view model.
 */
@OptIn(ExperimentalMaterialApi::class)
fun CustomerDetailsEvent.CustomersDetailsEventCollector(
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    firstNameFocusRequester: FocusRequester,
    lastNameFocusRequester: FocusRequester,
    phoneNumberFocusRequester: FocusRequester,
    addressLineOneFocusRequester: FocusRequester,
    tableFocusRequester: FocusRequester,
    deliveryAddressFocusRequester: FocusRequester,
    sheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
    scrollState: ScrollState,
    customerDetailsViewModel: CustomerDetailsViewModel,
) {
    // Sheet show or hide and the animated scroll are suspend calls, so they are launched in
    // coroutineScope and this function returns before they finish; the scroll position is
    // truncated to Int, e.g. 120.9 becomes 120.
    when (this) {
        is SetBottomSheetStateCompose -> coroutineScope.launch {
            if (isBottomSheetVisible) {
                sheetState.show()
            } else {
                // The keyboard is hidden before the sheet so it does not stay open over the screen
                // once the sheet is gone.
                keyboardController?.hide()
                sheetState.hide()
            }
        }
        is FieldFocusedCompose -> when (getCustomerDetailsField()) {
            // Each listed field moves focus to its own requester; any other field clears focus
            // instead.
            CustomerDetailsField.FIRST_NAME -> firstNameFocusRequester.requestFocus()
            CustomerDetailsField.LAST_NAME -> lastNameFocusRequester.requestFocus()
            CustomerDetailsField.PHONE -> phoneNumberFocusRequester.requestFocus()
            CustomerDetailsField.TABLE -> tableFocusRequester.requestFocus()
            CustomerDetailsField.ADDRESS -> deliveryAddressFocusRequester.requestFocus()
            else -> focusManager.clearFocus()
        }
        is SetComposeScrollPosition -> coroutineScope.launch { scrollState.animateScrollTo(getScrollPosition().toInt()) }
        else -> customerDetailsViewModel.onEvent(this)
    }
}
