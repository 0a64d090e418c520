/*
 * Renders the checkout price breakdown for one DisplayCustomerDetails. It shows the basket items,
 * an optional age warning, a subtotal row, one row per adjustment, conditional rows for delivery
 * fee, voucher, lanraLia, account credit, offers and tip, then a bold total. Each amount becomes
 * text through the caller's formatter. Each row pairs a weighted label, whose semantics hold label
 * plus amount, with an amount Text whose semantics are cleared, so a screen reader hears one
 * phrase per row. Info taps report a sheet type, set a flag and then show the sheet, and the
 * private text helpers shimmer while LocalShowPlaceholder is true.
 */
package checkout.customerdetails.view

import app.theme.size
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import app.theme.JetTheme
import bottomsheet.CustomerDetailsBottomSheetType
import checkout.R
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import components.InlineWarning
import kotlinx.coroutines.launch
import orders.ServiceType
import texts.MessageText

/**
 * With the default formatter every amount renders as an empty string, and the amount part of every
 * content description is empty, while the labels still show. A null sheetState still lets info
 * taps fire onItemAction and onBooleanAction, but no sheet opens. isVisible only controls the age
 * warning.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BasketBreakdown(
    displayCustomerDetails: DisplayCustomerDetails,
    isVisible: Boolean,
    formatter: (Double, Boolean) -> String = { _, _ -> "" },
    sheetState: ModalBottomSheetState? = null,
    onItemAction: (CustomerDetailsBottomSheetType) -> Unit = {},
    onBooleanAction: (Boolean) -> Unit = {},
    onAction: () -> Unit = {}
) {

    // This scope is bound to this composition, so a sheet show launched from a click is cancelled
    // if BasketBreakdown leaves the composition. It is needed because show() is a suspend call and
    // cannot run directly inside a click lambda.
    val coroutineScope = rememberCoroutineScope()
    // All amounts are formatted on every recomposition, whether or not their row ends up visible.
    // Every formatter call in this file passes false as the second argument.
    val voucherAmount = formatter.invoke(displayCustomerDetails.displayBasketBreakdown.voucherAmount, false)
    val lanraLiaAmount = formatter.invoke(displayCustomerDetails.displayBasketBreakdown.lanraLiaDiscount, false)
    val accountCreditAmount = formatter.invoke(displayCustomerDetails.displayBasketBreakdown.accountCredit, false)
    val tipAmount = formatter.invoke(displayCustomerDetails.displayTipping.tipAmount, false)
    // The offers are kept as raw Doubles because their rows test the number itself. For example,
    // restaurantOfferDiscount 0.0 hides the row, while 2.5 shows the label and "-" followed by
    // formatter(2.5, false).
    val restaurantOffer = displayCustomerDetails.displayBasketBreakdown.restaurantOfferDiscount
    val categoryOffer = displayCustomerDetails.displayBasketBreakdown.categoryOfferDiscount
    val subTotal = formatter.invoke(displayCustomerDetails.displayBasketBreakdown.subTotal, false)
    val deliveryFee = formatter.invoke(displayCustomerDetails.displayBasketBreakdown.deliveryFee, false)
    val restaurantOfferAmount = formatter.invoke(restaurantOffer, false)
    val categoryOfferAmount = formatter.invoke(categoryOffer, false)
    val total = formatter.invoke(displayCustomerDetails.displayBasketBreakdown.total, false)
    val subTotalLabel = stringResource(R.string.checkout_details_subtotal_label)
    val voucherLabel = stringResource(R.string.checkout_details_voucher_label)
    // This label is taken from the model rather than from string resources, unlike the other
    // labels.
    val lanraLiaLabel = displayCustomerDetails.displayLanraLia.label
    val accountCreditLabel = stringResource(R.string.checkout_details_account_credit_label)
    val tippingLabel = stringResource(R.string.checkout_details_tipping_label)
    val deliveryFeeLabel = stringResource(R.string.checkout_details_delivery_fee_label)
    val restaurantOfferLabel = stringResource(R.string.checkout_details_restaurant_offer_label)
    val categoryOfferLabel = stringResource(R.string.checkout_details_category_offer_label)
    val totalLabel = stringResource(R.string.checkout_details_total_label)
    val ageWarningLabel = stringResource(R.string.checkout_age_verification_warning_message)

    Column {
        BasketItems(
            displayCustomerDetails = displayCustomerDetails,
            sheetState = sheetState,
            onItemAction = onItemAction,
            onBooleanAction = onBooleanAction
        )
        // The warning is clickable but not dismissible. Tapping it runs onAction, and it stays as
        // long as isVisible is true.
        if (isVisible) {
            ContentBox {
                InlineWarning(
                    text = ageWarningLabel,
                    hasIcon = true,
                    iconRes = DrawableIds.ic_pie_alert_info_alert_triangle_large,
                    borderColor = JetTheme.colors.accentPrimary,
                    iconColor = JetTheme.colors.warningContent,
                    isClickable = true,
                    onClick = onAction,
                    isDismissible = false
                )
            }
        }
        SectionDivider()
        Column(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) makes the label take the remaining width, which pushes the amount to
                // the trailing edge. The end padding keeps a 16dp gap between them. The
                // description joins label and amount with no separator.
                TextFee(
                    text = subTotalLabel,
                    modifier = Modifier
                        .semantics { contentDescription = subTotalLabel + subTotal }
                        .weight(1f)
                        .padding(end = 16.dp)
                        .testTag("sub_total_label_tag"),
                    style = JetTheme.typography.bodyBold
                )
                // The empty clearAndSetSemantics removes the amount from the accessibility tree,
                // so it is not read a second time after the label's combined description.
                TextFee(
                    text = subTotal,
                    modifier = Modifier.clearAndSetSemantics { },
                    style = JetTheme.typography.bodyBold
                )
            }
            // One row is drawn per adjustment, in list order, and an empty list draws nothing.
            // Each amount is formatted twice: once for the visible text and once inside the
            // semantics block.
            displayCustomerDetails.displayBasketBreakdown.adjustments.forEach { item ->
                val subItem = formatter.invoke(item.amount, false)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .semantics {
                                // The spoken text uses item.name, while the visible text below
                                // uses item.label.
                                contentDescription = "${item.name}${formatter.invoke(item.amount, false)}"
                            }
                            .padding(end = 16.dp)
                    ) {
                        TextFee(text = item.label)

                        // The match runs on the lowercased name, so "Deposit" or
                        // "ItemDepositGroup" both get the info icon. Any other name gets only the
                        // label and the amount.
                        when (item.name.lowercase()) {
                            "deposit", "itemdepositgroup" -> {
                                Spacer(modifier = Modifier.width(8.dp))

                                InfoIcon(
                                    modifier = Modifier
                                        .clickable {
                                            // The order is: report the sheet type, then raise the
                                            // flag, then show the sheet asynchronously. This lets
                                            // the caller know which sheet content is wanted before
                                            // the sheet becomes visible.
                                            onItemAction(CustomerDetailsBottomSheetType.DEPOSIT_INFO)
                                            onBooleanAction(true)
                                            coroutineScope.launch {
                                                sheetState?.show()
                                            }
                                        }
                                        .testTag("deposit_icon_tag"),
                                    imageVector = ImageVector.vectorResource(id = DrawableIds.ic_pie_alert_info_info_circle),
                                    tint = JetTheme.colors.primary,
                                    size = 20.dp
                                )
                            }
                        }
                    }
                    TextFee(text = subItem, modifier = Modifier.clearAndSetSemantics { })
                }
            }

            // Only the DELIVERY service type gets a fee row and a free-delivery message. Other
            // service types skip the whole block.
            if (displayCustomerDetails.serviceType == ServiceType.DELIVERY) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // This label goes through TextFeeWithInlineMessage so that a dynamic fee can
                    // show an info icon and an inline note. Tapping them uses the same type, flag
                    // and show sequence as the deposit icon, with DELIVERY_FEE_INFO.
                    TextFeeWithInlineMessage(
                        text = deliveryFeeLabel,
                        modifier = Modifier
                            .semantics { contentDescription = deliveryFeeLabel + deliveryFee }
                            .weight(1f)
                            .padding(end = 16.dp)
                            .testTag("delivery_fee_label_tag"),
                        isInlineMessageVisible = displayCustomerDetails.displayBasketBreakdown.isDynamicDeliveryFee,
                        onInfoClick = {
                            onItemAction(CustomerDetailsBottomSheetType.DELIVERY_FEE_INFO)
                            onBooleanAction(true)
                            coroutineScope.launch {
                                sheetState?.show()
                            }
                        }
                    )
                    // With free delivery, the badge replaces the amount. The label's description
                    // above still appends the formatted fee, because that semantics block does not
                    // check this flag.
                    if (displayCustomerDetails.displayVoucher.isFreeDelivery) {
                        FreeBadge()
                    } else {
                        TextFee(text = deliveryFee, modifier = Modifier.clearAndSetSemantics { })
                    }
                }
                // The saving message inserts the formatted fee into the resource with
                // String.format. For example, a resource containing %s and a fee text of "2.99"
                // produce that text with "2.99" in place of %s.
                if (displayCustomerDetails.displayVoucher.isFreeDelivery) {
                    Row {
                        MessageText(
                            text = String.format(
                                stringResource(R.string.checkout_details_free_delivery_saving_label),
                                deliveryFee
                            )
                        )
                    }
                }
            }

            // All four conditions must hold: a non-empty code, an applied voucher, an amount above
            // zero, and no free delivery. A free-delivery voucher is shown only through the badge
            // above, so it never gets a separate discount row here.
            if (displayCustomerDetails.displayVoucher.code.isNotEmpty() &&
                displayCustomerDetails.displayVoucher.isApplied &&
                displayCustomerDetails.displayBasketBreakdown.voucherAmount > 0.0 &&
                !displayCustomerDetails.displayVoucher.isFreeDelivery
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextFee(
                        text = voucherLabel,
                        modifier = Modifier
                            .semantics { contentDescription = voucherLabel + voucherAmount }
                            .weight(1f)
                            .padding(end = 16.dp)
                            .testTag("voucher_label_tag")
                    )
                    // A "-" is prepended to the formatter output for display. For example, "3.00"
                    // is shown as "-3.00", while the description above carries the unsigned text.
                    TextFee(text = "-$voucherAmount", modifier = Modifier.clearAndSetSemantics { })
                }
            }

            // This row depends only on isEnabled, with no amount check. An enabled lanraLia with a
            // zero discount still shows "-" followed by the formatted zero.
            if (displayCustomerDetails.displayLanraLia.isEnabled) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextFee(
                        text = lanraLiaLabel,
                        modifier = Modifier
                            .semantics { contentDescription = lanraLiaLabel + lanraLiaAmount }
                            .weight(1f)
                            .padding(end = 16.dp)
                            .testTag("jet_pay_label_tag")
                    )
                    TextFee(text = "-$lanraLiaAmount", modifier = Modifier.clearAndSetSemantics { })
                }
            }

            // Like the row above, this row depends only on the isApplied flag, not on the credit
            // amount.
            if (displayCustomerDetails.displayAccountCredit.isApplied) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextFee(
                        text = accountCreditLabel,
                        modifier = Modifier
                            .semantics { contentDescription = accountCreditLabel + accountCreditAmount }
                            .weight(1f)
                            .padding(end = 16.dp)
                            .testTag("account_credit_label_tag")
                    )
                    TextFee(text = "-$accountCreditAmount", modifier = Modifier.clearAndSetSemantics { })
                }
            }

            // The row appears only for a strictly positive discount, so negative values are hidden
            // as well as zero.
            if (restaurantOffer > 0.0) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextFee(
                        text = restaurantOfferLabel,
                        modifier = Modifier
                            .semantics { contentDescription = restaurantOfferLabel + restaurantOfferAmount }
                            .weight(1f)
                            .padding(end = 16.dp)
                    )
                    TextFee(text = "-$restaurantOfferAmount", modifier = Modifier.clearAndSetSemantics { })
                }
            }

            // This is the same rule as the restaurant offer, applied to the category discount.
            // Neither offer row has a test tag.
            if (categoryOffer > 0.0) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextFee(
                        text = categoryOfferLabel,
                        modifier = Modifier
                            .semantics { contentDescription = categoryOfferLabel + categoryOfferAmount }
                            .weight(1f)
                            .padding(end = 16.dp)
                    )
                    TextFee(text = "-$categoryOfferAmount", modifier = Modifier.clearAndSetSemantics { })
                }
            }

            // A tip needs tipping to be enabled and a positive amount. Unlike the deduction rows,
            // it is shown without a leading minus.
            if (displayCustomerDetails.displayTipping.isTippingEnabled &&
                displayCustomerDetails.displayTipping.tipAmount > 0.0
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextFee(
                        text = tippingLabel,
                        modifier = Modifier
                            .semantics { contentDescription = tippingLabel + tipAmount }
                            .weight(1f)
                            .padding(end = 16.dp)
                            .testTag("tipping_label_tag")
                    )
                    TextFee(text = tipAmount, modifier = Modifier.clearAndSetSemantics { })
                }
            }
        }
        // This divider is inset 16dp on both sides, unlike the full-width divider above the fee
        // rows.
        SectionDivider(modifier = Modifier.padding(start = 16.dp, end = 16.dp))
        Row(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The visible label re-reads the same resource as totalLabel, so the shown text and
            // the spoken text match.
            TextFee(
                text = stringResource(R.string.checkout_details_total_label),
                modifier = Modifier
                    .semantics { contentDescription = totalLabel + total }
                    .weight(1f)
                    .padding(end = 16.dp)
                    .testTag("total_label_tag"),
                style = JetTheme.typography.bodyBold
            )
            TextFee(
                text = total,
                modifier = Modifier.clearAndSetSemantics { },
                style = JetTheme.typography.bodyBold
            )
        }
    }
}

/**
 * Shows a bordered "free" badge. The border is a linear gradient between the two accent colours
 * over the badge background. The resource text is uppercased with Kotlin's locale-independent
 * uppercase().
 */
@Composable
private fun FreeBadge() {
    Box(
        Modifier
            .border(
                width = 1.dp,
                brush = Brush.linearGradient(
                    listOf(JetTheme.colors.accentPrimary, JetTheme.colors.accentSecondary)
                ),
                shape = JetTheme.shapes.medium
            )
            .background(JetTheme.colors.badgeBackground)
    ) {
        Text(
            text = stringResource(id = R.string.checkout_details_free_label).uppercase(),
            modifier = Modifier.padding(horizontal = JetTheme.spacings.xSmall.size),
            color = JetTheme.colors.primary,
            style = JetTheme.typography.captionBold
        )
    }
}


/**
 * Every plain label and amount in the breakdown is drawn here. Caller modifiers such as weight,
 * semantics and testTag come first, then a 4dp bottom gap, and the placeholder is applied after
 * the padding, so the shimmer covers the text area and not the gap.
 */
@Composable
private fun TextFee(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = JetTheme.typography.bodyRegular
) {

    Text(
        text = text,
        modifier = modifier
            .padding(bottom = 4.dp)
            // shimmer placeholder while the composition local marks content as loading
            .placeholder(
                visible = LocalShowPlaceholder.current,
                highlight = PlaceholderHighlight.shimmer()
            ),
        style = style
    )
}

/**
 * Draws a label that can be followed by a clickable info icon and an inline message. The caller's
 * modifier goes on the outer Row, so weight, semantics and testTag apply to the whole group.
 */
@Composable
private fun TextFeeWithInlineMessage(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = JetTheme.typography.bodyRegular,
    isInlineMessageVisible: Boolean = false,
    onInfoClick: (() -> Unit) = {}
) {
    // The small end padding is added after the caller's modifiers, inside the weighted area given
    // by the caller.
    Row(
        modifier = modifier.padding(end = JetTheme.spacings.small.size),
    )

    {
        // The label uses vertical xSmall padding instead of TextFee's 4dp bottom padding, and it
        // shimmers under the same placeholder flag.
        Text(
            text = text,
            modifier = Modifier
                .padding(vertical = JetTheme.spacings.xSmall.size)
                .placeholder(
                    visible = LocalShowPlaceholder.current,
                    highlight = PlaceholderHighlight.shimmer()
                ),
            style = style
        )

        // When this is false, only the label is drawn, and onInfoClick can never be triggered.
        if (isInlineMessageVisible) {
            Spacer(modifier = Modifier.width(8.dp))
            // The click is on this inner Row, so tapping either the icon or the message text runs
            // onInfoClick, while tapping the label does nothing.
            Row(
                modifier = Modifier.clickable {
                    onInfoClick()
                }
            ) {
                InfoIcon(
                    modifier = Modifier.padding(vertical = JetTheme.spacings.xSmall.size),
                    imageVector = ImageVector.vectorResource(id = DrawableIds.ic_pie_alert_info_info_circle),
                    tint = JetTheme.colors.primary,
                    size = 20.dp
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The inline message has its own rounded info background and padding, and it also
                // shimmers while the placeholder flag is set.
                Text(
                    text = stringResource(R.string.checkout_dynamic_delivery_fee_inline_label),
                    modifier = Modifier
                        .background(JetTheme.colors.infoBackground, JetTheme.shapes.small)
                        .padding(JetTheme.spacings.xSmall.size)
                        .placeholder(
                            visible = LocalShowPlaceholder.current,
                            highlight = PlaceholderHighlight.shimmer()
                        ),
                    style = JetTheme.typography.bodyRegular
                )
            }
        }

    }
}
