/*
 * Composable building blocks of the checkout customer details form: layout pieces for sections
 * (container, title, icon, divider, spacer), plus the contact row, the marketing checkbox and the
 * pair of delivery options. The contact row drives the personal details bottom sheet. On tap it
 * hides the keyboard, passes the sheet type and focus flag to its caller, then shows the sheet in
 * a coroutine. It also reports its vertical position as the FIRST_NAME field. The delivery options
 * keep no state of their own, while the marketing checkbox keeps its own saved state.
 */
package checkout.customerdetails.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import app.theme.JetTheme
import bottomsheet.CustomerDetailsBottomSheetType
import com.renvalio.checkout.customerdetails.model.DeliveryOptions
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import gw.CustomerDetailsField
import java.time.ZonedDateTime
import kotlinx.coroutines.launch

/** Divider between two sections of the form. */
@Composable
fun SectionDivider(isSelected: Boolean = false, modifier: Modifier = Modifier) {
    // Selected dividers get 16dp horizontal padding added after the caller's modifier, so they are
    // inset from both edges; otherwise the modifier passes through unchanged.
    CustomerDetailsDivider(if (isSelected) modifier.padding(horizontal = 16.dp) else modifier)
}

/** A section of the form: its content stacked with the form's padding. */
@Composable
fun CustomerDetailsSection(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // Padding follows fillMaxWidth, so the column spans the full width and its content is inset
    // 16dp on every side.
    Column(modifier = modifier.fillMaxWidth().padding(16.dp), content = content)
}

/** A section's title. */
@Composable
fun SectionTitle(modifier: Modifier = Modifier, text: String) {
    Text(text = text, modifier = modifier, color = JetTheme.colors.contentDefault, style = JetTheme.typography.bodyStrong)
}

/** A section's title, padded below. */
@Composable
fun CustomerDetailsSectionTitle(title: String) {
    SectionTitle(Modifier.padding(bottom = 8.dp), title)
}

/** A section's icon, from [imageVector] or else [painter], in [tint]. */
@Composable
fun SectionIcon(
    modifier: Modifier = Modifier,
    imageVector: ImageVector? = null,
    painter: Painter? = null,
    tint: Color,
) {
    // If both sources are given, imageVector wins; if neither is, nothing is drawn. A null
    // contentDescription marks the icon as decorative for accessibility services.
    if (imageVector != null) {
        Icon(imageVector = imageVector, contentDescription = null, modifier = modifier, tint = tint)
    } else if (painter != null) {
        Icon(painter = painter, contentDescription = null, modifier = modifier, tint = tint)
    }
}

/** Space between two sections that need no divider. */
@Composable
fun SectionSpacer(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.height(16.dp))
}

/** The customer's name and phone; a tap opens the personal details sheet. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CustomerContactSection(
    displayCustomerDetails: DisplayCustomerDetails,
    onSheetType: (CustomerDetailsBottomSheetType) -> Unit,
    sheetState: ModalBottomSheetState?,
    keyboardController: SoftwareKeyboardController?,
    onFocusChange: (Boolean) -> Unit,
    onFieldPositioned: (CustomerDetailsField, Float) -> Unit,
) {
    // Scope tied to this composition, needed because showing the sheet is a suspend call; it is
    // cancelled when the row leaves the composition.
    val scope = rememberCoroutineScope()
    val color = JetTheme.colors.contentDefault
    // Position and clicks are attached before padding, so the reported y and the touch area cover
    // the whole padded row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { onFieldPositioned(CustomerDetailsField.FIRST_NAME, it.positionInParent().y) }
            .clickable(enabled = displayCustomerDetails.isCheckoutEnabled) {
                // Runs only while checkout is enabled. The sheet type is set before the sheet is
                // shown; with a null sheetState the callbacks still fire but no sheet is shown.
                keyboardController?.hide()
                onSheetType(CustomerDetailsBottomSheetType.PERSONAL_DETAILS)
                onFocusChange(true)
                scope.launch { sheetState?.show() }
            }
            .padding(16.dp)
            .testTag("customer_contact_row"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CustomerDetailIcon(ImageVector.vectorResource(id = DrawableIds.ic_pie_app_app_users), color, Modifier.padding(end = 16.dp))
        Column(modifier = Modifier.weight(1f)) {
            // Null name parts are dropped: first "A" with last null gives "A", and both null give
            // an empty title; an empty last name is not null, so "A" and "" give "A " with a
            // trailing space.
            CustomerDetailTitle(
                listOfNotNull(displayCustomerDetails.firstName, displayCustomerDetails.lastName).joinToString(" "),
                color,
                Modifier.testTag("text_customer_name_tag"),
            )
            CustomerDetailSubtitle(displayCustomerDetails.phoneNumber.orEmpty(), color)
        }
        CustomerDetailIcon(ImageVector.vectorResource(id = DrawableIds.ic_pie_chevron_chevron_right_large), color)
    }
}

/** The marketing opt-in checkbox with its text. */
@Composable
fun MarketingConsent(onMarketingConsentChange: (Boolean) -> Unit, marketingConsentText: () -> Int) {
    // Starts unchecked and is never read from the caller; rememberSaveable keeps it across
    // recreation, and only the callback tells the caller the value.
    var checked by rememberSaveable { mutableStateOf(false) }
    Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = checked, onCheckedChange = {
            checked = it
            onMarketingConsentChange(it)
        })
        // The lambda yields a string resource id and is called on every recomposition.
        CustomerDetailSubtitle(stringResource(id = marketingConsentText()), JetTheme.colors.contentDefault)
    }
}

/**
 * The delivery choices: free delivery with the customer's voucher, or paying the current fee. The
 * free option is picked while [voucherCode] is its voucher.
 */
@Composable
fun PaidDeliveryOption(
    options: DeliveryOptions.Display,
    voucherCode: String,
    enabled: Boolean,
    formatDate: (ZonedDateTime) -> String,
    formatPrice: (Double, Boolean) -> String,
    onFreeDeliveryVoucher: (String) -> Unit,
    onVoucherCodeAction: () -> Unit,
) {
    val option = options.option
    // Selection comes only from voucherCode, so exactly one option is marked selected: free when
    // the codes match, paid otherwise.
    val isFreeSelected = voucherCode == option.voucherCode
    Column(modifier = Modifier.padding(16.dp)) {
        FreeDeliveryOption(
            partnerName = option.deliveryPartner,
            expiration = option.expiration,
            detail = null,
            dateFormat = formatDate,
            enabled = enabled && option.canNotUseReasons.isEmpty(),
            selected = isFreeSelected,
            onClick = { onFreeDeliveryVoucher(option.voucherCode) },
        )
        Spacer(modifier = Modifier.height(8.dp))
        PaidDeliveryOption(
            deliveryFee = formatPrice(options.currentFee, false),
            enabled = enabled,
            selected = !isFreeSelected,
            onClick = onVoucherCodeAction,
        )
    }
}
