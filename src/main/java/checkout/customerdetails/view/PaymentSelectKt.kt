/*
 * Renders the checkout "how to pay" section in Jetpack Compose: a section title, an optional
 * account-credit row, a clickable payment row and up to two alerts below it. PaymentSelect derives
 * everything from one DisplayCustomerDetails. getPaymentPair supplies the row's title and
 * subtitle, getSecondLineText picks the second line from the basket breakdown, and sumEquals
 * compares sums of amounts as decimals. A click on the row goes to handleClickAction, which either
 * opens the payment-selection bottom sheet through the caller's callbacks and SheetState or passes
 * a payment selection to selectPaymentMethod. Whether the basket breakdown value is nonzero
 * decides the paid and unpaid branches throughout.
 */
package checkout.customerdetails.view

import alert.AlertComponent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import bottomsheet.CustomerDetailsBottomSheetType
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import colors.PaymentSelectColors
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material3.placeholder
import com.google.accompanist.placeholder.material3.shimmer
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import com.renvalio.checkout.customerdetails.model.DisplayPaymentSelection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun PaymentSelect(
    displayCustomerDetails: DisplayCustomerDetails,
    onCheckedChanged: (Boolean) -> Unit = {},
    selectPaymentMethod: (DisplayPaymentSelection) -> Unit = {},
    useBottomSheet: Boolean = false,
    sheetState: SheetState? = null,
    currentBottomSheet: (CustomerDetailsBottomSheetType) -> Unit = {},
    isBottomSheetOpen: (Boolean) -> Unit = {},
) {
    // The scope is tied to this composition, so a sheet-show coroutine launched from a click is
    // cancelled if PaymentSelect leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    val (paymentTitle, paymentSubtitle) = getPaymentPair(displayCustomerDetails)
    // The title colour is used for both text lines and the chevron. iconTint, which passes
    // AppTheme's default content colour, is used only for the leading payment icon.
    val title = PaymentSelectColors.contentColor(displayCustomerDetails.isCheckoutEnabled)
    val iconTint = PaymentSelectColors.contentColor(displayCustomerDetails.isCheckoutEnabled, AppTheme.colors.contentDefault)

    val url = displayCustomerDetails.displayPaymentSelection.displayIcon
    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(context = LocalContext.current)
            .data(url)
            .placeholder(R.drawable.ic_pie_pay_wallet_large)
            .size(Size.ORIGINAL)
            .build(),
    )
    // This is an exact Double comparison. For example, 0.0 means unpaid: the title becomes the
    // "paid" string and the second line is chosen by the deduction checks in getSecondLineText.
    val isPaid = displayCustomerDetails.displayBasketBreakdown.value != 0.0
    val starPaidTitle = if (isPaid) paymentTitle else stringResource(id = R.string.checkout_form_how_to_pay_paid)
    val basketItem = getSecondLineText(paymentSubtitle, displayCustomerDetails)

    // The restriction warning needs all three conditions: restrictions are not fully allowed, a
    // method title is present, and there is deduction text to show.
    val paymentRestrictionPartiallyAllowed = !displayCustomerDetails.displayPaymentSelection.isPaymentRestrictionFullyAllowed &&
        displayCustomerDetails.displayPaymentSelection.title.isNotEmpty() &&
        displayCustomerDetails.deductionsAvailable.isNotEmpty()

    Column {
        var modifier = Modifier.padding(start = 16.dp, end = 16.dp)
        SectionTitle(
            modifier,
            stringResource(id = R.string.checkout_form_how_to_pay),
        )
        // The account-credit row and its 8dp gap appear only when account credit is available. Its
        // check changes arrive through onCheckedChanged.
        if (displayCustomerDetails.displayAccountCredit.isAvailable) {
            BasketItem(
                displayCustomerDetails,
                false,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                onCheckedChanged = onCheckedChanged,
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        // The whole payment row is the click target, and it is disabled while checkout is not
        // enabled. Even when it is enabled, handleClickAction does nothing unless the basket is
        // paid.
        Column(
            Modifier.fillMaxWidth()
                .then(
                    Modifier.clickable(enabled = displayCustomerDetails.isCheckoutEnabled) {
                        handleClickAction(displayCustomerDetails, isPaid, selectPaymentMethod, useBottomSheet, sheetState, currentBottomSheet, isBottomSheetOpen, coroutineScope)
                    },
                ).then(Modifier.testTag("payment_selection_row_tag"))
                .padding(16.dp),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The remote icon is used only when a payment method is named and the basket is
                // paid. Every other case falls back to the static wallet vector, with the same
                // padding, shimmer and test tag.
                if (displayCustomerDetails.displayPaymentSelection.paymentName.isBlank().not() && isPaid) {
                    var modifier = Modifier.padding(end = 16.dp)
                        .placeholder(visible = LocalIsLoading.current, highlight = PlaceholderHighlight.shimmer())
                        .then(Modifier.testTag("icon_select_payment_tag"))
                    TintedIcon(
                        modifier = modifier,
                        painter = painter,
                        tint = iconTint,
                    )
                } else {
                    var modifier = Modifier.padding(end = 16.dp)
                        .placeholder(visible = LocalIsLoading.current, highlight = PlaceholderHighlight.shimmer())
                        .then(Modifier.testTag("icon_select_payment_tag"))
                    TintedIcon(
                        modifier = modifier,
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_pie_pay_wallet_large),
                        tint = iconTint,
                    )
                }
                Column(
                    modifier = Modifier.weight(1f)
                        .padding(end = 8.dp),
                ) {
                    Text(
                        text = starPaidTitle,
                        modifier = Modifier.placeholder(visible = LocalIsLoading.current, highlight = PlaceholderHighlight.shimmer())
                            .then(Modifier.testTag("text_payment_tag")),
                        color = title,
                        style = AppTheme.typography.textM,
                    )
                    // The second line shows when a subtitle exists or when the basket is unpaid.
                    // So with a paid basket and no method selected, getPaymentPair's empty
                    // subtitle hides it.
                    if (paymentSubtitle.isNotEmpty() or isPaid.not()) {
                        var modifier = Modifier.placeholder(visible = LocalIsLoading.current, highlight = PlaceholderHighlight.shimmer())
                            .then(Modifier.testTag("text_payment_choice_tag"))
                        Text(
                            text = basketItem,
                            modifier = modifier,
                            color = title,
                            style = AppTheme.typography.textM,
                        )
                    }
                }
                // The chevron only appears when the row can act on a click, which mirrors the
                // isPaid check in handleClickAction.
                if (isPaid) {
                    TintedIcon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_pie_chevron_chevron_right_large),
                        modifier = Modifier.then(Modifier.testTag("icon_arrow_tag")),
                        tint = title,
                    )
                }
            }
            if (paymentRestrictionPartiallyAllowed) {
                Spacer(modifier = Modifier.height(16.dp))
                // The deductionsAvailable value is passed as the format argument of the
                // restriction message. The message is rendered as HTML.
                val paymentMethodRestrictionText = stringResource(id = R.string.customer_details_warning_message_restriction, displayCustomerDetails.deductionsAvailable)
                AlertComponent(
                    text = paymentMethodRestrictionText,
                    isHtml = true,
                    iconId = R.drawable.ic_pie_alert_info_alert_triangle_large,
                    iconTint = AppTheme.colors.warningIcon,
                    background = AppTheme.colors.warningBackground,
                    isLoading = LocalIsLoading.current,
                    verticalAlignment = Alignment.CenterVertically,
                )
            }
            // This error alert is independent of the restriction warning, so both can show,
            // stacked with 16dp gaps.
            if (displayCustomerDetails.isPaymentTypeEmptyError) {
                Spacer(modifier = Modifier.height(16.dp))
                AlertComponent(
                    text = stringResource(R.string.customer_details_form_validation_selected_payment_empty),
                    isHtml = true,
                    background = AppTheme.colors.errorBackground,
                    isLoading = LocalIsLoading.current,
                    verticalAlignment = Alignment.CenterVertically,
                )
            }
        }
    }
}

/**
 * Returns the payment row's title and subtitle. With a non-blank paymentName they come from the
 * selection's title and description. Otherwise the title is the "select payment" prompt and the
 * subtitle is empty.
 */
@Composable
internal fun getPaymentPair(displayCustomerDetails: DisplayCustomerDetails): Pair<String, String> {
    val (paymentTitle, paymentSubtitle) = if (displayCustomerDetails.displayPaymentSelection.paymentName.isBlank().not()) {
        Pair(displayCustomerDetails.displayPaymentSelection.title, displayCustomerDetails.displayPaymentSelection.description)
    } else {
        Pair(stringResource(id = R.string.checkout_details_select_payment), "")
    }
    return Pair(paymentTitle, paymentSubtitle)
}

/**
 * Chooses the payment row's second line. When the breakdown value is nonzero it returns the
 * caller's subtitle. Otherwise it names whichever deduction sources add up to the basket total.
 */
@Composable
private fun getSecondLineText(second: String, details: DisplayCustomerDetails): String {
    // This uses the same nonzero test as isPaid in PaymentSelect, so every later branch is reached
    // only for an unpaid basket.
    val areAnyDeductionsApplied = details.displayBasketBreakdown.value != 0.0
    // Single amounts are exact Double comparisons. Sums are compared as decimals, so credit 0.1
    // plus benefits 0.2 equals a total of 0.3.
    val areAllDeductionsEqualPaymentOption = details.displayBasketBreakdown.accumulative == details.displayBasketBreakdown.total
    // Single sources covering the total are tested before any pair. For example, credit 10.0 with
    // total 10.0 and accumulative 0.0 yields the account-credit text.
    val areAllDeductionsEqualAccount = details.displayBasketBreakdown.credit == details.displayBasketBreakdown.total
    val areAllDeductionsEqualVouchers = details.displayBasketBreakdown.benefits == details.displayBasketBreakdown.total
    val areAllDeductionsEqualPaymentOptionAccount =
        sumEquals(details.displayBasketBreakdown.credit, details.displayBasketBreakdown.accumulative, details.displayBasketBreakdown.total)
    val areAllDeductionsEqualPaymentOptionBenefits =
        sumEquals(details.displayBasketBreakdown.benefits, details.displayBasketBreakdown.accumulative, details.displayBasketBreakdown.total)
    val areAllDeductionsEqualAccountBenefits =
        sumEquals(details.displayBasketBreakdown.credit, details.displayBasketBreakdown.benefits, details.displayBasketBreakdown.total)

    // The first matching combination of deductions that covers the total decides the text
    val places = when {
        // Pairs are tested as credit+benefits, then credit+payment option, then payment
        // option+benefits. For example, total 30.0 with credit 10.0 and benefits 20.0 yields
        // "credit and vouchers".
        areAnyDeductionsApplied -> second
        areAllDeductionsEqualPaymentOption -> details.displayPaymentOption.value
        areAllDeductionsEqualAccount -> details.displayAccountCredit.value
        areAllDeductionsEqualVouchers -> stringResource(id = R.string.customer_details_form_label_vouchers)
        areAllDeductionsEqualAccountBenefits -> {
            "${details.displayAccountCredit.value} and ${stringResource(
                id = R.string.customer_details_form_label_vouchers,
            )}"
        }
        areAllDeductionsEqualPaymentOptionAccount -> "${details.displayAccountCredit.value} and ${details.displayPaymentOption.value}"
        areAllDeductionsEqualPaymentOptionBenefits -> "${details.displayPaymentOption.value} and ${stringResource(id = R.string.customer_details_form_label_vouchers)}"
        else -> {
            "${details.displayAccountCredit.value} and ${details.displayPaymentOption.value} and ${stringResource(
                id = R.string.customer_details_form_label_vouchers,
            )}"
        }
    }
    // If no single source or pair matches, the else branch names all three sources, whether or not
    // their sum equals the total.
    return places
}

/**
 * compareTo ignores scale where equals would not. For example, 0.25 + 0.75 gives 1.00, while
 * 1.0.toBigDecimal() is 1.0; compareTo reports them equal, but equals would return false.
 */
private fun sumEquals(first: Double, second: Double, total: Double): Boolean =
    (first.toBigDecimal() + second.toBigDecimal()).compareTo(total.toBigDecimal()) == 0

/**
 * Handles a tap on the payment row and does nothing at all when the basket is unpaid. It is not
 * composable, so PaymentSelect passes in the remembered coroutine scope for showing the sheet.
 */
fun handleClickAction(
    displayCustomerDetails: DisplayCustomerDetails,
    isPaid: Boolean,
    selectPaymentMethod: (DisplayPaymentSelection) -> Unit,
    useBottomSheet: Boolean,
    sheetState: SheetState?,
    currentBottomSheet: (CustomerDetailsBottomSheetType) -> Unit,
    isBottomSheetOpen: (Boolean) -> Unit,
    coroutineScope: CoroutineScope,
) {
    if (isPaid) {
        // A new DisplayPaymentSelection is built from six of the current selection's fields. In
        // this code it is only used on the non-bottom-sheet path.
        val displayPaymentSelection = DisplayPaymentSelection(
            title = displayCustomerDetails.displayPaymentSelection.title,
            logo = displayCustomerDetails.displayPaymentSelection.logo,
            description = displayCustomerDetails.displayPaymentSelection.description,
            isPaymentRestrictionFullyAllowed = displayCustomerDetails.displayPaymentSelection.isPaymentRestrictionFullyAllowed,
            paymentRestrictionLearnMoreUrl = displayCustomerDetails.displayPaymentSelection.paymentRestrictionLearnMoreUrl,
            deductionsLabel = displayCustomerDetails.displayPaymentSelection.deductionsLabel,
        )
        // Order matters here. The sheet type is set and the open flag raised before show() runs,
        // so the caller knows which sheet to host when it animates in. A null sheetState skips the
        // show call.
        if (useBottomSheet) {
            currentBottomSheet(CustomerDetailsBottomSheetType.PAYMENT_SELECTION)
            isBottomSheetOpen(true)
            coroutineScope.launch {
                sheetState?.show()
            }
        } else {
            // Without a bottom sheet, the caller receives the rebuilt selection and decides how
            // payment selection proceeds.
            selectPaymentMethod(displayPaymentSelection)
        }
    }
}
