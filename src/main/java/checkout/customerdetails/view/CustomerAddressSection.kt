/*
 * Draws the delivery-address row of the checkout customer-details screen, and draws it only when
 * the fulfilment type is DELIVERY. Address stacks a divider over a row that shows either the
 * selected address or a prompt. That row reports its vertical position in the root so the caller
 * can track where the ADDRESS field sits. Below the row come AddressError and
 * AddressLocationVerification. The checkout-enabled flag drives both the colours and whether the
 * row accepts clicks, so disabling checkout dims the section and blocks taps together.
 */
package checkout.customerdetails.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import gw.CustomerDetailsField
import colors.EnabledColors as CheckoutColors
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import app.order3.FulfilmentType
import locationvalidation.ValidationState as LocationVerificationUiState
import pie.components.InlineErrorMessage
import pie.icons.R as PieIconsR
import app.theme.JetTheme

@Composable
fun Address(
    displayCustomerDetails: DisplayCustomerDetails,
    uiStateLocationVerification: LocationVerificationUiState,
    onPositionChanged: (field: CustomerDetailsField, position: Float) -> Unit = { _, _ -> },
    onEditAddress: () -> Unit = {},
    onAddressClick: () -> Unit = {},
) {
    // Both colours come from the same helper keyed on isCheckoutEnabled; the icon colour differs
    // only by also passing the theme's brand colour.
    val contentColor = CheckoutColors.contentColor(displayCustomerDetails.isCheckoutEnabled)
    val iconColor = CheckoutColors.contentColor(
        displayCustomerDetails.isCheckoutEnabled,
        JetTheme.colors.contentBrand
    )
    // Only the nullness of selectedAddress is checked here; the text shown later comes from
    // addressLine1, city and postalCode instead.
    val hasAddress = displayCustomerDetails.selectedAddress != null

    // For any other service type nothing is emitted, including the error and verification content.
    if (displayCustomerDetails.serviceType == FulfilmentType.DELIVERY) {
        Column {
            CustomerDetailsDivider(Modifier)
            // The click label reuses the prompt string. The position callback fires whenever
            // layout places this column, so the caller can receive repeated y values, measured in
            // pixels from the root's top.
            Column(
                modifier = Modifier
                    .clickable(
                        enabled = displayCustomerDetails.isCheckoutEnabled,
                        onClickLabel = stringResource(
                            id = R.string.checkout_details_content_description_address_click
                        ),
                        onClick = onAddressClick
                    )
                    .onGloballyPositioned { coordinates ->
                        onPositionChanged(CustomerDetailsField.ADDRESS, coordinates.positionInRoot().y)
                    }
                    .testTag("address_row")
            ) {
                Column(
                    modifier = Modifier.padding(16.dp)
                ) {
                    Row(
                        verticalAlignment = if (hasAddress) Alignment.Top else Alignment.CenterVertically
                    ) {
                        CustomerDetailIcon(
                            modifier = Modifier.padding(end = 16.dp),
                            imageVector = ImageVector.vectorResource(
                                id = PieIconsR.drawable.ic_pie_location_location_pin
                            ),
                            tint = iconColor
                        )
                        if (hasAddress) {
                            // A weight of 1f takes all the width left after the icons, which
                            // pushes the chevron to the row's far end.
                            Column(modifier = Modifier.weight(1f)) {
                                CustomerDetailTitle(
                                    text = displayCustomerDetails.addressLine1,
                                    color = contentColor
                                )

                                Spacer(Modifier.height(4.dp))
                                CustomerDetailSubtitle(
                                    text = "${displayCustomerDetails.city}, ${displayCustomerDetails.postalCode}",
                                    color = contentColor
                                )
                            }
                        } else {
                            Column(modifier = Modifier.weight(1f)) {
                                CustomerDetailTitle(
                                    text = stringResource(
                                        id = R.string.checkout_details_content_description_address_click
                                    ),
                                    color = contentColor,
                                    textStyle = JetTheme.typography.body
                                )
                            }
                        }
                        CustomerDetailIcon(
                            imageVector = ImageVector.vectorResource(
                                id = PieIconsR.drawable.ic_pie_chevron_chevron_right_large
                            ),
                            tint = contentColor
                        )
                    }

                    // These sit inside the padded column, so they share its 16dp inset and are
                    // covered by the same reported position.
                    AddressError(displayCustomerDetails)
                    AddressLocationVerification(
                        displayCustomerDetails,
                        uiStateLocationVerification,
                        onEditAddress = onEditAddress
                    )
                }
            }
        }
    }
}

@Composable
fun AddressError(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
) {
    // When the flag is false nothing is emitted. The caller's modifier reaches only the 16dp
    // spacer that separates the message from the row above, not the message itself.
    if (displayCustomerDetails.isAddressError) {
        Spacer(modifier.height(16.dp))
        InlineErrorMessage(
            text = displayCustomerDetails.addressValidationErrorText,
            showIcon = true,
            textColor = JetTheme.colors.error,
            isAccessibilityEnabled = LocalIsAccessibilityEnabled.current,
            verticalAlignment = Alignment.CenterVertically
        )
    }
}
