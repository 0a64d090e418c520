/*
 * Renders the checkout voucher section from an AllVouchers state: a list of tappable voucher
 * cards, a loading spinner, an error screen with retry, or nothing. AllVouchers picks the layout
 * from the state. The list path goes through VoucherList, which puts an OrDivider above one
 * VoucherCard per voucher. Each card builds its text with VoucherTitle and VoucherSubtitle and
 * shows VoucherError only when it receives a message. Dates, money and percentages are formatted
 * by lambdas the caller passes in, and every user action is reported back through callbacks rather
 * than kept here; free-delivery cards also report once when they have been laid out fully above
 * the bottom of the screen.
 */
package checkout.customerdetails.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import checkout.customerdetails.R
import com.renvalio.checkout.customerdetails.model.AllVouchers
import com.renvalio.checkout.customerdetails.model.Voucher
import ui.genericerror.SomethingWentWrongError
import app.dialogs.primaryButton
import app.dropdown.Size2
import pie.components.PieSpinner
import pie.components.SpinnerSize
import pie.components.SpinnerVariant
import app.resources.DrawableIds
import app.theme.JetTheme
import utilities.compose.ImmutableList as ListWrapper
import utilities.compose.wrapList
import java.time.ZonedDateTime

/**
 * Holds no state of its own and only dispatches on the kind of vouchers state; selectedVoucher,
 * errorMessage and enabled are used only by the List case.
 */
@Composable
fun AllVouchers(
    vouchers: AllVouchers,
    selectedVoucher: String?,
    errorMessage: String?,
    enabled: Boolean,
    dateFormat: (ZonedDateTime) -> String,
    moneyFormat: (Double) -> String,
    percentageFormat: (Double) -> String,
    onVoucherSelected: (Voucher) -> Unit,
    onRetry: (Int?) -> Unit,
    onVoucherViewed: (String) -> Unit,
) {

    when (vouchers) {
        is AllVouchers.List -> VoucherList(
            vouchers = wrapList(vouchers.vouchers),
            selectedVoucher = selectedVoucher,
            errorMessage = errorMessage,
            enabled = enabled,
            dateFormat = dateFormat,
            moneyFormat = moneyFormat,
            percentFormat = percentageFormat,
            onVoucherSelected = onVoucherSelected,
            onVoucherViewed = onVoucherViewed,
        )

        is AllVouchers.Loading -> {
            val density = LocalDensity.current
            // The progress value is treated as a pixel height and converted to Dp with the current
            // density; a null progress passes null, so VoucherLoading falls back to its 72.dp
            // default.
            VoucherLoading(
                height = vouchers.progress?.let { with(density) { it.toDp() } }
            )
        }

        AllVouchers.Error -> {
            // Measured height of the error screen in px, handed to the retry callback
            var errorScreenHeight: Int? = null
            // The var is captured by the retry lambda and filled in after layout, so a retry
            // before the first positioning passes null; it is not remembered, so each
            // recomposition starts it again at null until the next layout pass sets it.
            SomethingWentWrongError(
                onRetry = { onRetry.invoke(errorScreenHeight) },
                modifier = Modifier.onGloballyPositioned {
                    errorScreenHeight = it.size.height
                },
            )
        }

        // Unavailable emits no UI at all, so the section takes no space in the parent.
        AllVouchers.Unavailable -> Unit
    }
}

/**
 * Draws a centred text label over a thin horizontal rule, separating the vouchers from whatever
 * sits above them.
 */
@Composable
private fun OrDivider() {
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .background(color = JetTheme.colors.background),
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .height(1.dp)
                .fillMaxWidth()
                .background(JetTheme.colors.border),
        )
        // The label box repaints the background colour behind the text, hiding the middle of the
        // 1.dp line beneath it, and its 8.dp horizontal padding leaves a gap between the line ends
        // and the text.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .background(JetTheme.colors.background)
                .padding(horizontal = 8.dp),
        ) {
            Text(
                text = stringResource(id = R.string.vouchers_or_divider),
                color = JetTheme.colors.textSecondary,
                textAlign = TextAlign.Center,
                style = JetTheme.typography.caption,
            )
        }
    }
}

/**
 * The whole card and its Apply button both call onVoucherSelected with the same voucher, and the
 * single enabled flag turns both on or off together.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun VoucherCard(
    voucher: Voucher,
    errorMessage: String?,
    enabled: Boolean,
    dateFormat: (ZonedDateTime) -> String,
    moneyFormat: (Double) -> String,
    percentFormat: (Double) -> String,
    onVoucherSelected: (Voucher) -> Unit,
    onVoucherViewed: (String) -> Unit,
) {
    // Screen height in px, compared against the card's position in the window
    val screenHeight = with(LocalDensity.current) {
        LocalConfiguration.current.screenHeightDp.dp.roundToPx()
    }
    // Holds the code of a free-delivery voucher once it has been seen; it starts empty, which the
    // effect below reads as not yet seen, and it is only ever set, never cleared.
    var freeDeliveryItemCode by remember { mutableStateOf("") }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned {
                // Runs after every layout pass. A card counts as seen when its bottom edge lies
                // above the screen bottom: with screenHeight 2000 px, y 1800 and height 150, 1950
                // < 2000, so the code is stored; with y 1900 the sum is 2050 and nothing is
                // stored. Writing the same code again leaves the state unchanged.
                if (voucher is Voucher.DeliveryFee &&
                    it.positionInWindow().y + it.size.height < screenHeight
                ) {
                    freeDeliveryItemCode = voucher.code
                }
            },
        onClick = { onVoucherSelected.invoke(voucher) },
        enabled = enabled,
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = 16.dp),
        ) {
            // The error reference is constrained only when an error message exists; otherwise it
            // stays unused.
            val (icon, title, subtitle, button, error) = createRefs()
            Image(
                painter = painterResource(id = DrawableIds.ic_pie_benefits_voucher_large),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(icon) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .border(1.dp, JetTheme.colors.borderStrong, JetTheme.shapes.small)
                    .padding(8.dp),
                colorFilter = ColorFilter.tint(JetTheme.colors.iconBrand),
            )
            // Linking both the top and bottom of the title to the icon's edges centres it
            // vertically against the icon.
            VoucherTitle(
                voucher = voucher,
                moneyFormat = moneyFormat,
                percentFormat = percentFormat,
                modifier = Modifier.constrainAs(title) {
                    start.linkTo(icon.end, margin = 16.dp)
                    top.linkTo(icon.top)
                    bottom.linkTo(icon.bottom)
                },
            )
            VoucherSubtitle(
                voucher = voucher,
                dateFormat = dateFormat,
                moneyFormat = moneyFormat,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .constrainAs(subtitle) {
                        top.linkTo(icon.bottom)
                        start.linkTo(icon.start)
                    },
            )
            // The button is linked from the title's top to the subtitle's bottom, which centres it
            // vertically across both text rows at the card's end.
            primaryButton(
                text = stringResource(id = R.string.vouchers_item_apply_button),
                modifier = Modifier.constrainAs(button) {
                    width = Dimension.wrapContent
                    height = Dimension.wrapContent
                    top.linkTo(title.top)
                    bottom.linkTo(subtitle.bottom)
                    end.linkTo(parent.end)
                },
                size = Size2.EXTRA_SMALL,
                enabled = enabled,
                onClick = { onVoucherSelected.invoke(voucher) },
            )
            // The error row is composed only for a non-null message, and VoucherList passes one
            // only to cards whose code matches the selected voucher.
            errorMessage?.let {
                VoucherError(
                    text = it,
                    modifier = Modifier
                        .constrainAs(error) {
                            top.linkTo(subtitle.bottom)
                            centerHorizontallyTo(parent)
                        }
                        .padding(top = 16.dp),
                )
            }
        }
    }
    // Because the effect is keyed on the stored code, it restarts only when that code changes.
    // onVoucherViewed therefore fires once per code while this card stays in composition, however
    // many layout passes report it visible, and the empty starting value is skipped.
    LaunchedEffect(freeDeliveryItemCode) {
        if (freeDeliveryItemCode.isNotEmpty()) {
            onVoucherViewed.invoke(freeDeliveryItemCode)
        }
    }
}

@Composable
private fun VoucherError(
    text: String,
    modifier: Modifier = Modifier,
) {
    // Width is capped at 480.dp, so the error row does not stretch across wide screens.
    Box(
        modifier = modifier.widthIn(max = 480.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(JetTheme.colors.backgroundError, JetTheme.shapes.medium)
                .padding(all = 16.dp),
        ) {
            // The icon is pushed 2.dp down relative to the top of the caption text beside it.
            Icon(
                imageVector = ImageVector.vectorResource(id = DrawableIds.ic_pie_alert_info_alert_circle),
                contentDescription = null,
                modifier = Modifier.padding(top = 2.dp),
                tint = JetTheme.colors.iconError,
            )
            Text(
                text = text,
                modifier = Modifier.padding(start = 16.dp),
                color = JetTheme.colors.textSecondary,
                style = JetTheme.typography.caption,
            )
        }
    }
}

@Composable
private fun VoucherList(
    vouchers: ListWrapper<Voucher>,
    selectedVoucher: String?,
    errorMessage: String?,
    enabled: Boolean,
    dateFormat: (ZonedDateTime) -> String,
    moneyFormat: (Double) -> String,
    percentFormat: (Double) -> String,
    onVoucherSelected: (Voucher) -> Unit,
    onVoucherViewed: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        OrDivider()
        // errorMessage reaches only cards whose code equals selectedVoucher. With a null
        // selectedVoucher no non-null code matches, and two cards sharing a code would both show
        // the error.
        vouchers.items.forEach { voucher ->
            VoucherCard(
                voucher = voucher,
                errorMessage = errorMessage.takeIf { voucher.code == selectedVoucher },
                enabled = enabled,
                dateFormat = dateFormat,
                moneyFormat = moneyFormat,
                percentFormat = percentFormat,
                onVoucherSelected = onVoucherSelected,
                onVoucherViewed = onVoucherViewed,
            )
        }
    }
}

@Composable
private fun VoucherLoading(
    height: Dp? = null,
) {
    // A null height falls back to 72.dp, and the spinner is centred in a full-width box of that
    // height.
    Box(
        modifier = Modifier
            .height(height ?: 72.dp)
            .fillMaxWidth(),
    ) {
        PieSpinner(
            size = SpinnerSize.Small,
            variant = SpinnerVariant.Brand,
            modifier = Modifier.align(Alignment.Center),
        )
    }
}

@Composable
private fun VoucherSubtitle(
    voucher: Voucher,
    dateFormat: (ZonedDateTime) -> String,
    moneyFormat: (Double) -> String,
    modifier: Modifier = Modifier,
) {
    val expirationDateString =
        stringResource(id = R.string.vouchers_item_expiration, dateFormat(voucher.endDate))
    // The minimum-order text is added only for a positive value. A value of 0.0 gives null, which
    // listOfNotNull drops, leaving the expiration text alone; 15.0 gives both parts joined by " •
    // ".
    val minOrderValueString = voucher.minOrderValue
        .takeIf { minOrderValue -> minOrderValue > 0 }
        ?.let { minOrderValue ->
            stringResource(
                id = R.string.vouchers_item_min_order,
                moneyFormat.invoke(minOrderValue),
            )
        }

    Text(
        text = listOfNotNull(expirationDateString, minOrderValueString).joinToString(" • "),
        modifier = modifier,
        color = JetTheme.colors.textSecondary,
        style = JetTheme.typography.caption,
    )
}

@Composable
private fun VoucherTitle(
    voucher: Voucher,
    moneyFormat: (Double) -> String,
    percentFormat: (Double) -> String,
    modifier: Modifier = Modifier,
) {
    // The when has no else branch, so every Voucher subtype needs a case here. Fixed and
    // percentage discounts share one string resource and differ only in which formatter fills it;
    // for example, a discount of 20.14 goes through moneyFormat for Discount and through
    // percentFormat for PercentageDiscount.
    val title = when (voucher) {
        is Voucher.DeliveryFee -> stringResource(id = R.string.vouchers_item_title_free_delivery)
        is Voucher.Discount -> stringResource(
            id = R.string.vouchers_item_title_discount_off,
            moneyFormat.invoke(voucher.discount),
        )

        is Voucher.PercentageDiscount -> stringResource(
            id = R.string.vouchers_item_title_discount_off,
            percentFormat.invoke(voucher.discount),
        )
    }

    Text(
        text = title,
        modifier = modifier,
        color = JetTheme.colors.textSecondary,
        style = JetTheme.typography.subtitle,
    )
}

private val SampleVoucher = Voucher.Discount(
    code = "AAA-001",
    currency = "UAH",
    discount = 20.14,
    minOrderValue = 0.0,
    endDate = ZonedDateTime.parse("2023-08-24T10:00:00.0001+00:00"),
    summary = "Discount voucher",
)
