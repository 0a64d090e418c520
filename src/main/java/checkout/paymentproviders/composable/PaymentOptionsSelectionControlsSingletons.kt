/*
 * Keeps one composable lambda as an object field, so every caller reuses the same instance; it
 * shows a string resource in the theme's text colour and body typography.
 */
package checkout.paymentproviders.composable

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.JetTheme
import checkout.R

/**
 * Shared composable content of the payment options selection controls.
 */
object PaymentOptionsSelectionControlsSingletons {
	val lambda1: @Composable () -> Unit = {
		Text(
			stringResource(R.string.checkout_details_payment_details_delete_confirm_dialog_body),
			color = JetTheme.colors.text,
			style = JetTheme.typography.body
		)
	}
}
