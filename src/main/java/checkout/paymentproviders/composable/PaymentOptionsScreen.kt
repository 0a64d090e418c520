/*
 * Renders the payment options screen as a Scaffold whose up button sends Close, and whose body
 * switches on the partner state collected from the view model. Loading shows placeholder providers
 * built from the first default payment method, Loaded shows the real providers and reports
 * ScreenShown, Error shows a yes/no dialog, and any other state draws nothing. Every user event
 * leaves through onUiAction.
 */
package checkout.paymentproviders.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.dialogs.JetAppBar
import app.dialogs.defaultUpButton
import app.errors.TwoOptionYesOrNo
import app.payment.PaymentPartnersViewModel
import app.theme.JetTheme
import checkout.R
import com.renvalio.checkout.customerdetails.model.DisplayPaymentSelection
import com.renvalio.checkout.customerdetails.model.PaymentPartnerUiModel
import paymentmethods.PaymentMethodsBuilder
import com.renvalio.checkout.paymentproviders.view.events.PaymentProviderUiEvent as PaymentPartnersAction
import app.payment.state.PaymentPartnersState

/**
 * Defaults to false wherever no provider supplies a value; as a static local, a changed provided
 * value recomposes everything beneath the provider, not only its readers.
 */
val LocalIsEnabled = staticCompositionLocalOf { false }

@Composable
fun PaymentOptionsContent(
	viewModelPaymentPartners: PaymentPartnersViewModel,
	displayPaymentSelection: DisplayPaymentSelection,
	isEnabled: Boolean,
	modifier: Modifier = Modifier,
	onUiAction: (PaymentPartnersAction) -> Unit
) {
	// Read as Compose state, so each new partnerState value recomposes this function and re-runs
	// the branch choice below.
	val paymentPartnerState by
	viewModelPaymentPartners.partnerState.collectAsState()

	Scaffold(
		topBar = {
			JetAppBar(title = stringResource(R.string.checkout_details_payment_screen_label),
				navigationIcon = defaultUpButton(
					onClick = { onUiAction(PaymentPartnersAction.Close) },
					title = stringResource(R.string.checkout_details_content_description_back_icon)
				))
		},
		backgroundColor = JetTheme.colors.background,
		content = { paddingValues ->
			when (val state = paymentPartnerState) {
				is PaymentPartnersState.Loading -> {
					// Placeholder payment methods shown while loading
					showPaymentProviders(
						displayPaymentSelection = DisplayPaymentSelection(),
						onSelectionEvent = onUiAction,
						isDisabled = isEnabled,
						isEnabled = true,
						loaded = PaymentPartnersState.Loaded(
							PaymentPartnerUiModel(
								PaymentMethodsBuilder().build().first()
							)
						)
					)
				}
				is PaymentPartnersState.Loaded -> {
					// Only this branch applies the caller's modifier plus the Scaffold padding,
					// and it uses the caller's displayPaymentSelection instead of an empty one.
					showPaymentProviders(
						modifier = modifier.padding(paddingValues),
						displayPaymentSelection = displayPaymentSelection,
						onSelectionEvent = onUiAction,
						isDisabled = isEnabled,
						loaded = state
					)
					// ScreenShown is sent once when the Loaded state enters composition.
					LaunchedEffect(Unit) {
						// Keyed on Unit, so a new Loaded value keeps the same effect and sends
						// nothing more; leaving Loaded and coming back relaunches it.
						onUiAction(PaymentPartnersAction.ScreenShown)
					}
				}
				is PaymentPartnersState.Error -> {
					// Called with its default arguments, so no padding or onUiAction reaches it.
					TwoOptionYesOrNo()
				}
				else -> {}
			}
		}
	)
}
