package checkout.customerdetails.view

import androidx.compose.ui.platform.SoftwareKeyboardController as l4_2
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import androidx.compose.material.ModalBottomSheetState as b2_2
import app.customerdetails.presenter.CustomerDetailsEventDispatcher
import androidx.compose.runtime.Composer as k_2
import androidx.compose.runtime.MutableState as k1_2
import v1.n_2

/**
 * Bottom sheet body; each composition passes the details currently read from detailsState, not a
 * captured copy.
 */
internal class CustomerDetailsContent(
    private val keyboard: l4_2,
    private val sheetState: b2_2,
    private val eventDispatcher: CustomerDetailsEventDispatcher,
    private val onDismiss: () -> Unit,
    private val detailsState: k1_2<DisplayCustomerDetails>,
) : Function2<k_2, Int, Unit> {
    override fun invoke(composer: k_2, changed: Int) {
        // Nothing changed and the composer allows skipping: keep the previous content
        if ((changed and 0xb) == 2 && composer.n()) {
            composer.P()
            return
        }
        // Same guard as the closing call below, so the two calls stay paired around the content.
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

    private fun renderContent(composer: k_2) {
        // The flag argument combines b2_2.f shifted six bits with 0x1008; keep it matched to the
        // parameter order.
        AccountStoreHolder.bottomSheetContent(
            getCustomerDetails(detailsState),
            keyboard,
            sheetState,
            eventDispatcher,
            onDismiss,
            composer,
            (b2_2.f shl 6) or 0x1008,
            0,
        )
    }
}
