/*
 * Info bottom sheets for the deposit and the delivery fee. Each public function picks a title and
 * body string resource and delegates to one private layout. Only a sheet given a
 * ModalBottomSheetState gets a button that hides it, so DeliveryFeeInfoBottomSheet, which passes
 * null, never shows one.
 */
package checkout.customerdetails.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dialogs.primaryButton
import app.dropdown.Size2
import app.theme.JetTheme
import checkout.R
import kotlinx.coroutines.launch

/** The deposit explained: title, text, and a button that hides the sheet. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DepositInfoBottomSheet(modifier: Modifier = Modifier, sheetState: ModalBottomSheetState? = null) {
    InfoBottomSheet(R.string.menu_deposit, R.string.menu_deposit_body, modifier, sheetState)
}

/** How the delivery fee is set. */
@Composable
fun DeliveryFeeInfoBottomSheet(modifier: Modifier = Modifier) {
    InfoBottomSheet(R.string.checkout_details_delivery_fee_label, R.string.menu_delivery_fee_body, modifier, null)
}

/** The delivery fee may change with demand. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DeliveryFeeChangeBottomSheet(modifier: Modifier = Modifier, sheetState: ModalBottomSheetState? = null) {
    // Shares the fee title with the info sheet but shows the inline dynamic fee text as its body.
    InfoBottomSheet(R.string.checkout_details_delivery_fee_label, R.string.checkout_dynamic_delivery_fee_inline_label, modifier, sheetState)
}

/**
 * title and text are string resource ids. The button is added only when sheetState is non-null;
 * its click launches hide in a coroutine because hide suspends, and that scope is cancelled with
 * the composition.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun InfoBottomSheet(title: Int, text: Int, modifier: Modifier, sheetState: ModalBottomSheetState?) {
    val coroutineScope = rememberCoroutineScope()
    Column(modifier = modifier.fillMaxWidth().padding(16.dp)) {
        SheetTitle(text = stringResource(id = title))
        // The body gets 8dp above and below, which separates it from the title and from the
        // button.
        Text(
            text = stringResource(id = text),
            modifier = Modifier.padding(vertical = 8.dp),
            style = JetTheme.typography.body,
            color = JetTheme.colors.contentDefault
        )
        if (sheetState != null) {
            primaryButton(
                onClick = { coroutineScope.launch { sheetState.hide() } },
                size = Size2.MEDIUM,
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.customer_details_primary_cta_button),
            )
        }
    }
}
