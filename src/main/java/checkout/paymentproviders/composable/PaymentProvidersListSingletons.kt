package checkout.paymentproviders.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.renvalio.checkout.customerdetails.model.DisplayChoice
import com.renvalio.checkout.customerdetails.model.DisplayItem
import com.renvalio.checkout.customerdetails.model.DisplayPaymentMethod
import com.renvalio.checkout.customerdetails.model.DisplayPaymentSelection
import com.renvalio.checkout.customerdetails.model.PaymentPartnerUiModel
import app.payment.state.PaymentPartnersState

/**
 * Shared composable content of the payment providers list.
 */
object PaymentProvidersListSingletons {
	/**
	 * Empty content. It renders nothing.
	 */
	val lambda1: @Composable () -> Unit = {}


	// Payment providers list filled with a sample card payment method
	val lambda2: @Composable () -> Unit = {
		Column {
			// Fixed sample data with one method keyed "Card" offering two bank items, passed with
			// isDisabled = true. Nothing here reads state, so every composition shows the same
			// content.
			showPaymentProviders(
				displayPaymentSelection = DisplayPaymentSelection(),
				isDisabled = true,
				loaded = PaymentPartnersState.Loaded(
					PaymentPartnerUiModel(
						mapOf(

							"Card" to DisplayPaymentMethod(
								"creditcard",
								"https://static.shop.example/images/platform-payments/payment-options/CreditCard.png",
								DisplayChoice(
									"",
									"Select bank",
									listOf(
										DisplayItem("bank1", "Bank99KV"),
										DisplayItem("bank2", "BankTest")
									)
								),
								hasBeenUpgraded = false, showExtraIcon = false,
								canDisableNetbanking = true,
								upgradeErrorMessage = ""
							)
						)
					)
				)
			)
		}
	}
}
