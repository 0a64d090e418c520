/*
 * Renders the customer-details bottom sheet content as a function object. invoke first checks the
 * changed bits and the composer to decide whether to skip. Otherwise renderContent reads the
 * current details from detailsState and passes them, with the keyboard controller, sheet state,
 * event dispatcher and dismiss callback, to AccountStoreHolder.bottomSheetContent.
 */
package checkout.customerdetails.view

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import androidx.compose.material.ModalBottomSheetState
import app.customerdetails.presenter.CustomerDetailsEventDispatcher
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import v1.n_2

/**
 * Implements Function2<Composer, Int, Unit>, so an instance can stand wherever a callback taking a
 * composer and a changed mask is expected; every input is fixed at construction, and only
 * detailsState is read again on each render.
 */
internal class CustomerDetailsContent(
    private val keyboard: SoftwareKeyboardController,
    private val sheetState: ModalBottomSheetState,
    private val eventDispatcher: CustomerDetailsEventDispatcher,
    private val onDismiss: () -> Unit,
    private val detailsState: MutableState<DisplayCustomerDetails>,
) : Function2<Composer, Int, Unit> {
    /**
     * Only bits 0, 1 and 3 of changed are tested: changed = 2 masks to 2 and may skip, while 3
     * masks to 3 and 4 masks to 0, so both of those render.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed and the composer allows skipping: keep the previous content
        if ((changed and 0xb) == 2 && composer.n()) {
            composer.P()
            return
        }
        if (n_2.I()) {
            n_2.U(
                2050899394,
                changed,
                -1,
                "com.renvalio.checkout.customerdetails.view.composable.customerdetails.CustomerDetailsScreen.<anonymous>.<anonymous> (CustomerDetailsScreen.kt:160)",
            )
        }
        renderContent(composer)
        if (n_2.I()) {
            n_2.T()
        }
    }

    private fun renderContent(composer: Composer) {
        // The flag argument combines ModalBottomSheetState.f shifted six bits with 0x1008; keep it matched to the
        // parameter order.
        AccountStoreHolder.bottomSheetContent(
            getCustomerDetails(detailsState),
            keyboard,
            sheetState,
            eventDispatcher,
            onDismiss,
            composer,
            (ModalBottomSheetState.f shl 6) or 0x1008,
            0,
        )
    }
}
