/*
 * Draws the checkout's customer details with a back button, then a summary of name, phone,
 * address, fulfilment time, payment choice and total, then the payment buttons. The view model's
 * detailsState supplies every shown value, while uiState is read only to decide whether the
 * content shows placeholders. Both are collected as Compose state, so each emission recomposes the
 * screen. Taps leave through the event dispatcher: the payment line sends the current payment
 * selection and the buttons send continue. The same dispatcher formats money for the total and for
 * the buttons.
 */
package screens

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import app.customerdetails.presenter.CustomerDetailsEventDispatcher
import app.order3.FulfilmentType
import app.payment.PaymentPartnersViewModel
import app.theme.JetTheme
import checkout.R
import checkout.customerdetails.view.LocalShowPlaceholder
import checkout.customerdetails.view.PaymentButtons
import com.renvalio.checkout.paymentproviders.view.events.PaymentProviderUiEvent
import customerdetails.viewmodel.CustomerDetailsViewModel
import gw.CustomerDetailsResult
import kotlinx.coroutines.flow.StateFlow

/**
 * The checkout's customer details as [CustomerDetailsActivity] shows them: the customer's name,
 * phone and address, the fulfilment time, the payment choice and the total, above the order
 * button, which places the order. The content shimmers while [uiState] is loading.
 */
@Composable
fun customerDetailsScreen(
    customerDetailsViewModel: CustomerDetailsViewModel,
    paymentPartnerViewModel: PaymentPartnersViewModel,
    uiState: StateFlow<CustomerDetailsResult>,
    deliveryDetailComposeActions: CustomerDetailsEventDispatcher,
    isTwoPaneMode: Boolean,
    marketingConsentRes: () -> Int,
    onPaymentProviderUiAction: (PaymentProviderUiEvent) -> Unit,
    fragmentManager: () -> FragmentManager?,
    onBackPressed: () -> Unit,
    isPaymentOptionModalEnabled: Boolean,
    isOrderSummaryVisible: Boolean,
) {
    // collectAsState starts from each StateFlow's current value, so the first frame already has
    // real details and loading status, with nothing empty in between.
    val state by uiState.collectAsState()
    val details by customerDetailsViewModel.detailsState.collectAsState()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(details.toolbarTitle) },
                navigationIcon = {
                    IconButton(onClick = onBackPressed) {
                        // The description gives screen readers a label for the icon-only back
                        // button.
                        Icon(
                            Icons.Filled.ArrowBack,
                            contentDescription = stringResource(R.string.checkout_details_content_description_back_icon),
                        )
                    }
                },
            )
        },
        backgroundColor = JetTheme.colors.background,
    ) { paddingValues ->
        CompositionLocalProvider(LocalShowPlaceholder provides (state is CustomerDetailsResult.Loading)) {
            // Everything inside reads LocalShowPlaceholder, which is true only while uiState is
            // Loading. The scaffold's padding keeps this column below the top bar, and
            // verticalScroll lets the summary and buttons scroll when they are taller than the
            // screen.
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
            ) {
                // Only the summary gets 16dp padding; the payment buttons below sit outside it.
                Column(modifier = Modifier.padding(16.dp)) {
                    // listOfNotNull drops a missing name part, so a null first name shows just the
                    // last name without a leading space; if both are null, nothing shows.
                    Text(
                        text = listOfNotNull(details.firstName, details.lastName).joinToString(" "),
                        modifier = Modifier.testTag("text_customer_name_tag"),
                        style = JetTheme.typography.bodyStrong,
                    )
                    // A null phone number shows as empty text.
                    Text(text = details.phoneNumber.orEmpty(), style = JetTheme.typography.body)
                    // The address shows only for delivery, with its lines joined by a comma and
                    // space in one text.
                    if (details.serviceType == FulfilmentType.DELIVERY) {
                        Text(
                            text = details.addressLines.joinToString(", "),
                            modifier = Modifier.testTag("text_address_tag"),
                            style = JetTheme.typography.body,
                        )
                    }
                    // COLLECTION takes the collection label and every other type the delivery
                    // label, followed by a space and the formatted time, e.g. the label, then " ",
                    // then "18:30".
                    Text(
                        text = stringResource(
                            if (details.serviceType == FulfilmentType.COLLECTION) {
                                R.string.checkout_details_collection_time
                            } else {
                                R.string.checkout_details_delivery_time
                            }
                        ) + " " + details.fulfilmentTimeFormatted,
                        modifier = Modifier.padding(top = 16.dp).testTag("text_fulfilment_time_tag"),
                        style = JetTheme.typography.body,
                    )
                    // The payment choice opens the payment methods (PaymentMethodChanged).
                    Text(
                        text = details.displayPaymentSelection.selectedPaymentTypeDisplay
                            .ifEmpty { stringResource(R.string.checkout_details_payment_screen_label) },
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .clickable { deliveryDetailComposeActions.sendPaymentMethodChanged(details.displayPaymentSelection) }
                            .testTag("text_payment_choice_tag"),
                        style = JetTheme.typography.body,
                    )
                    // The label and amount are joined with one space; the amount comes from the
                    // dispatcher's formatMoney, the same function the payment buttons get as
                    // formatPrice.
                    Text(
                        text = stringResource(R.string.checkout_details_total_label) + " " +
                            deliveryDetailComposeActions.formatMoney(details.displayBasketBreakdown.total, false),
                        modifier = Modifier.padding(top = 16.dp).testTag("text_total_tag"),
                        style = JetTheme.typography.bodyStrong,
                    )
                }
                // Gets the whole details and is given fade-in and fade-out transitions; whatever
                // PaymentButtons passes to onSelected is dropped, so every selection sends the
                // same continue event.
                PaymentButtons(
                    displayCustomerDetails = details,
                    enterTransition = fadeIn(),
                    exitTransition = fadeOut(),
                    formatPrice = deliveryDetailComposeActions::formatMoney,
                    onSelected = { deliveryDetailComposeActions.sendContinueClicked() },
                )
            }
        }
    }
}
