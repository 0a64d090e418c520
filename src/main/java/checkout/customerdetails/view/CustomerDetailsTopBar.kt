/*
 * A top app bar titled from the display model. Its back arrow first hides the keyboard. If the
 * bottom sheet is visible it then only hides the sheet, in a coroutine because hide suspends;
 * otherwise it calls onBack. So one press never both closes the sheet and leaves the screen.
 */
package checkout.customerdetails.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import app.customerdetails.presenter.CustomerDetailsEventDispatcher
import checkout.R
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import kotlinx.coroutines.launch

/** The screen's title with a back arrow: it hides the keyboard, then closes an open sheet or leaves. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CustomerDetailsTopBar(
    keyboardController: SoftwareKeyboardController?,
    sheetState: ModalBottomSheetState,
    customerDetailComposeActions: CustomerDetailsEventDispatcher,
    onBack: () -> Unit,
    customerDetails: DisplayCustomerDetails,
) {
    // Scope for the suspending sheet hide, cancelled with this composition.
    val scope = rememberCoroutineScope()
    TopAppBar(
        title = { Text(customerDetails.toolbarTitle) },
        navigationIcon = {
            IconButton(onClick = {
                keyboardController?.hide()
                if (sheetState.isVisible) scope.launch { sheetState.hide() } else onBack()
            }) {
                // Content description read by accessibility services for the arrow.
                Icon(Icons.Filled.ArrowBack, contentDescription = stringResource(R.string.checkout_details_content_description_back_icon))
            }
        },
    )
}
