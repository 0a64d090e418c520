/*
 * Draws the voucher part of the customer details screen: a section title, one tappable row and an
 * optional inline warning. The displayed state is derived on each recomposition from
 * DisplayCustomerDetails, and taps reach the caller only through the three callbacks. When a
 * visible voucher with a non-empty code is applied, the row shows a check circle, the code, the
 * amount and a trash icon. Otherwise it shows a loaded voucher image, an add label and a plus
 * icon. The only local state is the saveable warning flag and the image URI captured on first
 * composition.
 */
package checkout.customerdetails.view

import app.theme.size
import alert.InlineAlert
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import bottomsheet.CustomerDetailsBottomSheetType
import checkout.R
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import app.resources.DrawableIds
import fulfilment.ServiceType
import kotlinx.coroutines.launch
import app.theme.AppTheme
import voucher.VoucherColors

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun VoucherUpdate(
    displayCustomerDetails: DisplayCustomerDetails,
    bottomSheetState: ModalBottomSheetState? = null,
    onVoucherTypeSelected: (CustomerDetailsBottomSheetType) -> Unit = {},
    onCheckedChanged: (Boolean) -> Unit = {},
    onVoucherChanged: (String) -> Unit = {}
) {
    // This scope is tied to the composition and is needed because ModalBottomSheetState.show is a
    // suspend function, while the click handler is not.
    val coroutineScope = rememberCoroutineScope()
    // The cancel button label is reused as the accessibility description of the trash icon further
    // down.
    val iconContentDescription = stringResource(
        id = R.string.checkout_details_add_voucher_sheet_cancel_button,
    )

    // A delivery order needs a delivery address before a voucher can be used
    val canUseForService = !(displayCustomerDetails.serviceType == ServiceType.DELIVERY &&
        displayCustomerDetails.deliveryAddress == null)
    // All three conditions must hold. For example, with checkout enabled and a valid payment but a
    // delivery order with no address, this is false, so the row is not clickable and the text and
    // icons take the disabled colour.
    val isVoucherEnabled = displayCustomerDetails.isCheckoutEnabled &&
        displayCustomerDetails.displayPaymentSelection.isYourPaymentValid() &&
        canUseForService
    val foregroundColor = VoucherColors.color(enabled = isVoucherEnabled)
    // This depends only on isCheckoutEnabled, so the leading image keeps its enabled colour even
    // when the payment is invalid or the delivery address is missing.
    val voucherIconColor = VoucherColors.color(
        enabled = displayCustomerDetails.isCheckoutEnabled,
        enabledColor = AppTheme.colors.iconDefault
    )
    val checkCircleColor = VoucherColors.color(
        enabled = isVoucherEnabled,
        enabledColor = AppTheme.colors.iconPositive
    )
    // This holds the same value as voucherApplied below and picks the branch taken when the row is
    // tapped.
    val vouchersAvailable = displayCustomerDetails.displayVoucher.isApplied

    // All three must be true. An applied voucher that is hidden or has an empty code still shows
    // the add label and plus icon, yet tapping the row shows the warning rather than the sheet.
    val showAddVoucher = displayCustomerDetails.displayVoucher.isVisible &&
        displayCustomerDetails.displayVoucher.voucherCode.isNotEmpty() &&
            displayCustomerDetails.displayVoucher.isApplied

    val showAddVoucherLabel = stringResource(id = R.string.checkout_details_add_voucher)
    // The remember call has no key, so the map lookup with key "voucher" runs once on first
    // composition and later changes to paymentTypeIconMap are not picked up. A null map or a
    // missing key yields null.
    val voucherImageUri by remember {
        mutableStateOf(
            displayCustomerDetails.paymentTypeIconMap?.get(
                "Voucher".lowercase()
            )
        )
    }
    // Coil shows the placeholder drawable until the image loads, and Size.ORIGINAL loads the image
    // at its own size instead of the layout size.
    val voucherImageState = rememberAsyncImagePainter(
        model = ImageRequest.Builder(
            LocalContext.current,
        ).data(
            data = voucherImageUri
        )
            .placeholder(DrawableIds.ic_pie_benefits_voucher_large)
            .size(Size.ORIGINAL).build(),
    )
    // The rememberSaveable call keeps the warning flag through configuration changes. The row
    // click is the only place that sets it to true, and the check below is the only place that
    // clears it.
    var isChecked by rememberSaveable { mutableStateOf(false) }
    // Drop the warning once the voucher is no longer applied
    val voucherApplied = displayCustomerDetails.displayVoucher.isApplied
    // This runs during composition, so any recomposition with no applied voucher clears the flag
    // before the alert check at the end of the column.
    if (isChecked && !voucherApplied) {
        isChecked = false
    }

    Column(
        modifier = Modifier
            .padding(
                start = AppTheme.spacings.medium.size,
                top = 0.dp,
                end = AppTheme.spacings.medium.size,
                bottom = AppTheme.spacings.medium.size
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CustomerDetailsSectionTitle(
            title = stringResource(id = R.string.customer_details_form_label_voucher_discounts)
        )

        // The applied branch is checked first, so an applied voucher always shows the warning
        // rather than the sheet.
        val canSelectVoucher = !showAddVoucher
        // The row is the single click target for the add flow. The when picks the first matching
        // branch, so an applied voucher shows the warning and the sheet never opens.
        Row(
            modifier = Modifier
                .clickable(
                    // Only clickable while a voucher can be used for this order
                    enabled = isVoucherEnabled,
                    onClick = {
                        when {
                            // If a voucher is applied, show the warning
                            vouchersAvailable -> isChecked = true
                            // Otherwise open the voucher bottom sheet
                            canSelectVoucher -> {
                                // The sheet type is passed to the caller before the sheet is
                                // shown. If bottomSheetState is null, both callbacks still run but
                                // no sheet appears.
                                onVoucherTypeSelected(CustomerDetailsBottomSheetType.VOUCHER)
                                onCheckedChanged(true)
                                coroutineScope.launch {
                                    bottomSheetState?.show()
                                }
                            }
                        }
                    }
                )
                .testTag("voucher_row_tag"),

            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The check circle uses checkCircleColor, which follows isVoucherEnabled, whereas the
            // image icon in the else branch uses voucherIconColor.
            val isCheckCircleVisible = showAddVoucher
            if (isCheckCircleVisible) {
                CustomerDetailsIcon(
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = AppTheme.spacings.medium.size,
                            bottom = 0.dp
                        )
                        .placeholder(
                            visible = LocalShowPlaceholder.current,
                            highlight = PlaceholderHighlight.shimmer()
                        )
                        .testTag("icon_voucher_checked_tag"),
                    imageVector = ImageVector.vectorResource(id = DrawableIds.ic_pie_functionality_check_circle_filled_large),
                    contentColor = checkCircleColor
                )
            } else {
                CustomerDetailsIcon(
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = AppTheme.spacings.medium.size,
                            bottom = 0.dp
                        )
                        .placeholder(
                            visible = LocalShowPlaceholder.current,
                            highlight = PlaceholderHighlight.shimmer()
                        )
                        .testTag("icon_select_voucher_tag"),
                    imageState = voucherImageState,
                    contentColor = voucherIconColor
                )
            }
            // The weight(1f) modifier gives this column all remaining width, which pushes the
            // trailing icon to the end of the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = AppTheme.spacings.small.size,
                        bottom = 0.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (showAddVoucher) {
                    val cashBackVoucher = displayCustomerDetails.displayVoucher.voucherCode
                    // The amount is formatted into the applied string resource in the second Text
                    // below.
                    val cashBackVoucherAmount = displayCustomerDetails.displayVoucher.amount
                    Text(
                        text = cashBackVoucher,
                        modifier = Modifier
                            .placeholder(
                                visible = LocalShowPlaceholder.current,
                                highlight = PlaceholderHighlight.shimmer()
                            )
                            .testTag("text_voucher_tag"),
                        color = foregroundColor,
                        style = AppTheme.typography.bodyLargeBold
                    )
                    Text(
                        text = stringResource(
                            id = R.string.checkout_details_add_voucher_applied,
                            cashBackVoucherAmount
                        ),
                        modifier = Modifier
                            .placeholder(
                                visible = LocalShowPlaceholder.current,
                                highlight = PlaceholderHighlight.shimmer()
                            )
                            .testTag("text_voucher_amount_tag"),
                        color = foregroundColor,
                        style = AppTheme.typography.bodyLargeBold
                    )
                } else {
                    Text(
                        text = showAddVoucherLabel,
                        modifier = Modifier
                            .placeholder(
                                visible = LocalShowPlaceholder.current,
                                highlight = PlaceholderHighlight.shimmer()
                            )
                            .testTag("text_voucher_selection_tag"),
                        color = foregroundColor,
                        style = AppTheme.typography.bodyLargeBold
                    )
                }
            }
            if (showAddVoucher) {
                // The trash icon has its own clickable with the same isVoucherEnabled gate. It
                // passes the current code to onVoucherChanged and does not change the warning
                // flag.
                CustomerDetailsIcon(
                    modifier = Modifier
                        .clickable(enabled = isVoucherEnabled) {
                            onVoucherChanged(displayCustomerDetails.displayVoucher.voucherCode)
                        }
                        .semantics { contentDescription = iconContentDescription }
                        .testTag("icon_delete_voucher_tag"),
                    imageVector = ImageVector.vectorResource(id = DrawableIds.ic_pie_functionality_trash_large),
                    contentColor = foregroundColor
                )
            } else {
                // The plus icon has no click handler of its own, so a tap on it is handled by the
                // row's click. Its description reuses the add label text.
                CustomerDetailsIcon(
                    modifier = Modifier
                        .semantics { contentDescription = showAddVoucherLabel }
                        .testTag("icon_arrow_voucher_tag"),
                    imageVector = ImageVector.vectorResource(id = DrawableIds.ic_pie_functionality_plus_circle_large),
                    contentColor = foregroundColor
                )
            }
        }

        // The warning appears after the row is tapped while a voucher is applied, and it stays
        // until displayVoucher.isApplied turns false.
        if (isChecked) {
            val vouchersDisclaimer = stringResource(id = R.string.vouchers_warning_message)
            InlineAlert(
                vouchersDisclaimer,
                Modifier
                    .padding(
                        start = 0.dp,
                        top = AppTheme.spacings.medium.size,
                        end = 0.dp,
                        bottom = 0.dp
                    ),
                true,
                iconRes = DrawableIds.ic_pie_alert_info_alert_triangle_large,
                backgroundColor = AppTheme.colors.warningBackground,
                contentColor = AppTheme.colors.warningContent
            )
        }
    }
}
