package screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.FragmentManager
import app.customerdetails.presenter.CustomerDetailsEventDispatcher
import app.payment.PaymentPartnersViewModel
import checkout.customerdetails.view.CustomerDetailsScreen
import checkout.customerdetails.view.LocalShowPlaceholder
import com.renvalio.checkout.paymentproviders.view.events.PaymentProviderUiEvent
import customerdetails.viewmodel.CustomerDetailsViewModel
import gw.CustomerDetailsResult
import kotlinx.coroutines.flow.StateFlow

/**
 * The checkout's customer details screen as [CustomerDetailsActivity] shows it: the content
 * shimmers while [uiState] is loading; on a wide window ([isTwoPaneMode]) the sheets take part of
 * the width.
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
    val state by uiState.collectAsState()
    CompositionLocalProvider(LocalShowPlaceholder provides (state is CustomerDetailsResult.Loading)) {
        CustomerDetailsScreen(
            viewModelCustomerDetails = customerDetailsViewModel,
            viewModelPaymentPartners = paymentPartnerViewModel,
            customerDetailComposeActions = deliveryDetailComposeActions,
            isVisible = isTwoPaneMode,
            consentText = marketingConsentRes,
            onUiAction = onPaymentProviderUiAction,
            fragmentManager = fragmentManager,
            onBack = onBackPressed,
            isPaymentOptionModalEnabled = isPaymentOptionModalEnabled,
            isOrderSummaryVisible = isOrderSummaryVisible,
        )
    }
}
