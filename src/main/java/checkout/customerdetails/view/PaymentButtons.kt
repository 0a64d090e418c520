/*
 * Renders the checkout's main pay button, choosing among a PayPal button, a Google Pay button and
 * a generic order-and-pay button from the selected payment type and the basket total. Each button
 * sits in its own AnimatedVisibility, so when the selection changes, one button leaves with the
 * supplied exit transition and another arrives with the enter transition. Every button reports the
 * same pair, the raw payment type and the basket-not-empty flag, through onSelected, and the
 * caller decides what to start. All three show a shimmering placeholder while LocalShowPlaceholder
 * is true.
 */
package checkout.customerdetails.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import buttons.EmpowerButton
import buttons.GooglePayButton
import buttons.PayPalButton
import checkout.R
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import app.order2.PaymentType
import app.dropdown.Size2

/**
 * formatPrice receives the total and false; with the default it returns an empty string, so the
 * order button text carries no price. onSelected defaults to doing nothing.
 */
@Composable
fun PaymentButtons(
    displayCustomerDetails: DisplayCustomerDetails,
    enterTransition: EnterTransition,
    exitTransition: ExitTransition,
    formatPrice: (Double, Boolean) -> String = { _, _ -> "" },
    onSelected: (Pair<String, Boolean>) -> Unit = {}
) {
    val basketCount = displayCustomerDetails.displayBasketBreakdown.total
    // This is an exact comparison with 0.0. A total of 0.0 counts as an empty basket and only the
    // order-and-pay button shows, while any other value, even 0.01, lets a wallet button appear.
    val basketHasBeenAdded = basketCount != 0.0

    // The type is lowercased before it is compared with the PaymentType values, but onSelected
    // still receives the original, un-lowercased string.
    val paymentOptionSelect = displayCustomerDetails.displayPaymentSelection.selectedPaymentType.lowercase()
    // Both PayPal variants lead to the same PayPal button.
    val isPayPal = paymentOptionSelect == PaymentType.PAY_PAL.value || paymentOptionSelect == PaymentType.PAY_PAL_BRAINTREE.value
    // Each content description is resolved once per composition and captured by the semantics
    // block of its wallet button.
    val payPalContentDescription = stringResource(id = R.string.checkout_details_content_description_pay_pal_button)
    val googlePayContentDescription = stringResource(id = R.string.checkout_details_content_description_google_pay_button)
    val orderAndPayText = stringResource(
        id = R.string.checkout_details_order_and_pay_button,
        formatPrice(displayCustomerDetails.displayBasketBreakdown.total, false)
    )

    // This button is shown only for a non-empty basket with a PayPal type selected. For example, a
    // total of 20.0 with a PayPal type shows this button and hides the other two.
    AnimatedVisibility(
        visible = basketHasBeenAdded && isPayPal,
        enter = enterTransition,
        exit = exitTransition,
    ) {
        ButtonContainer {
            val payWithText = stringResource(id = R.string.native_pay_with)
            // enabled is fixed to true, and a disabled checkout only sets isDestructive, so clicks
            // still reach onSelected. The same holds for the other two buttons.
            PayPalButton(
                onButtonClick = {
                    onSelected(
                        Pair(
                            displayCustomerDetails.displayPaymentSelection.selectedPaymentType,
                            basketHasBeenAdded
                        )
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .placeholder(
                        visible = LocalShowPlaceholder.current,
                        shape = RoundedCornerShape(32.dp),
                        highlight = PlaceholderHighlight.shimmer()
                    )
                    .semantics { contentDescription = payPalContentDescription }
                    .testTag("button_paypal_tag"),
                text = payWithText,
                enabled = true,
                isDestructive = !displayCustomerDetails.isCheckoutEnabled,
            )
        }
    }

    // This button is visible for a non-empty basket when the lowercased type equals the Google Pay
    // value.
    AnimatedVisibility(
        visible = (basketHasBeenAdded && paymentOptionSelect == PaymentType.GOOGLE_PAY.value),
        enter = enterTransition,
        exit = exitTransition,
    ) {
        ButtonContainer {
            GooglePayButton(
                onButtonClick = {
                    onSelected(
                        Pair(
                            displayCustomerDetails.displayPaymentSelection.selectedPaymentType,
                            basketHasBeenAdded
                        )
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .placeholder(
                        visible = LocalShowPlaceholder.current,
                        shape = RoundedCornerShape(32.dp),
                        highlight = PlaceholderHighlight.shimmer()
                    )
                    .semantics { contentDescription = googlePayContentDescription }
                    .testTag("button_google_pay_tag"),
                enabled = true,
                isDestructive = !displayCustomerDetails.isCheckoutEnabled
            )
        }
    }

    // Any other payment method, or an empty basket, falls back to the order and pay button
    AnimatedVisibility(
        visible = (paymentOptionSelect != PaymentType.GOOGLE_PAY.value && !isPayPal) || !basketHasBeenAdded,
        enter = enterTransition,
        exit = exitTransition,
    ) {
        ButtonContainer {
            // Unlike the wallet buttons, this button sets no content description. Its label is
            // orderAndPayText, built above with the formatted total.
            EmpowerButton(
                onClick = {
                    onSelected(
                        Pair(
                            displayCustomerDetails.displayPaymentSelection.selectedPaymentType,
                            basketHasBeenAdded
                        )
                    )
                },
                ebfIconSize = Size2.LARGE,
                enabled = true,
                isDestructive = !displayCustomerDetails.isCheckoutEnabled,
                modifier = Modifier
                    .fillMaxWidth()
                    .placeholder(
                        visible = LocalShowPlaceholder.current,
                        shape = RoundedCornerShape(32.dp),
                        highlight = PlaceholderHighlight.shimmer()
                    )
                    .testTag("button_order_and_pay_tag"),
                text = orderAndPayText
            )
        }
    }
}
