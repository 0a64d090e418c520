/*
 * Renders the detailed receipt for one order with Jetpack Compose. ReceiptDetailedScreen gets an
 * OrderDetailsViewModel keyed by the order id and observes its orderDetailsState LiveData. It
 * draws a Scaffold with a back-arrow app bar only once that state carries a receipt model. The
 * model is dispatched by type: a ReceiptDetailedUiModel becomes a lazy list of header, optional
 * out-of-stock block and body (items, subtotals, total paid, order date), and any other receipt
 * model shows a shimmer placeholder. Sections are separated by one shared divider composable, and
 * many rows carry testTag values for UI tests.
 */
package orderreceipt

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.bottomsheet.ReceiptUiModel
import orderdetails.composable.shimmerBrush
import app.dialogs.AppBar as AppTopBar
import app.resources.DrawableIds
import app.orders.navigation2.OrderDetailsViewModel
import resources.R
import app.text.asString
import app.theme.AppTheme

@Composable
private fun ReceiptDetailedAppBar(
    onBackButtonClicked: () -> Unit,
) {
    // Only the 24dp icon itself is clickable, so taps elsewhere in the bar do not trigger
    // onBackButtonClicked; the start padding is applied before size, so it sits outside the
    // tappable area.
    AppTopBar(
        title = stringResource(R.string.orders_detailed_receipt_title),
        navigationIcon = {
            Icon(
                imageVector = ImageVector.vectorResource(id = DrawableIds.ic_pie_arrow_arrow_left),
                contentDescription = stringResource(R.string.orders_details_back_button_content_description),
                modifier = Modifier
                    .padding(start = AppTheme.spacings.extraLarge)
                    .size(24.dp)
                    .clickable { onBackButtonClicked() },
                tint = AppTheme.colors.iconDefault
            )
        },
    )
}

@Composable
private fun ReceiptDetailedContent(
    receiptUiModel: ReceiptUiModel?,
    modifier: Modifier = Modifier,
) {
    // Overload dispatch: a ReceiptDetailedUiModel is smart-cast and routed to the non-null
    // overload below, while null or any other ReceiptUiModel subtype falls through to the shimmer
    // placeholder.
    when (receiptUiModel) {
        is ReceiptUiModel.ReceiptDetailedUiModel -> {
            ReceiptDetailedContent(
                receiptDetailedUiModel = receiptUiModel,
                modifier = modifier
            )
        }
        else -> {
            ReceiptDetailedLoading(
                modifier = modifier
            )
        }
    }

}

@Composable
private fun ReceiptDetailedContent(
    receiptDetailedUiModel: ReceiptUiModel.ReceiptDetailedUiModel,
    modifier: Modifier = Modifier,
) {
    // The caller passes no modifier here, so the list uses the default Modifier; the outer content
    // padding gives every item the same extraLarge inset.
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(AppTheme.spacings.extraLarge)
    ) {
        // Items are emitted in a fixed order: header, divider, optional out-of-stock block with
        // its own divider, then the whole body as a single lazy item.
        item { ReceiptDetailedHeader(receiptDetailedUiModel, textStyle = AppTheme.typography.heading) }
        item { HorizontalDivider() }
        // Both the out-of-stock item and its trailing divider sit inside the let, so a null
        // outOfStockUiModel leaves exactly one divider between header and body.
        receiptDetailedUiModel.outOfStockUiModel?.let { outOfStockUiModel ->
            item { ReceiptDetailedOutOfStock(outOfStockUiModel) }
            item { HorizontalDivider() }
        }
        item { ReceiptDetailedBody(receiptDetailedUiModel) }
    }
}

@Composable
private fun ReceiptDetailedBody(
    receiptDetailedUiModel: ReceiptUiModel.ReceiptDetailedUiModel,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
    ) {

        // Sections are composed top to bottom: item list, subtotals, total paid and date caption,
        // each pair separated by the shared divider.
        ReceiptOrderItemList(receiptDetailedUiModel)
        HorizontalDivider()
        ReceiptOrderSubTotals(receiptDetailedUiModel)
        HorizontalDivider()
        ReceiptOrderTotalPaid(receiptDetailedUiModel)
        HorizontalDivider()

        // orderDate is passed as the format argument of the string resource, so its wording and
        // placement come from the localized template.
        Text(
            text = stringResource(R.string.orders_detailed_receipt_ordered_on_date, receiptDetailedUiModel.orderDate),
            modifier = Modifier
                .fillMaxWidth()
                .testTag("order_detailed_ordered_on_method"),
            color = AppTheme.colors.contentDefault,
            style = AppTheme.typography.caption
        )

        // Fixed 8dp gap after the caption so the last line does not sit flush with the end of the
        // list.
        Spacer(modifier = Modifier.height(8.dp))

    }
}

// Shimmer placeholder shown while the receipt is not loaded yet
@Composable
private fun ReceiptDetailedLoading(
    modifier: Modifier = Modifier
) {

    // The placeholder repeats the loaded layout's sequence of divider-separated blocks: a header
    // block, five rows, two rows, two rows, then a single caption-sized bar. The row counts are
    // fixed and do not depend on any data.
    Column(
        modifier = modifier
            .padding(
                horizontal = AppTheme.spacings.extraLarge,
                vertical = AppTheme.spacings.large
            )
            .fillMaxWidth(),
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.extraLarge)
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium)
            ) {
                // The two stacked bars stand in for the header texts; the weight(1f) column takes
                // the width left over after the square on the right.
                Box(
                    modifier = Modifier
                        .height(36.dp)
                        .width(250.dp)
                        .background(brush = shimmerBrush(), shape = AppTheme.shapes.small)
                )
                Box(
                    modifier = Modifier
                        .height(24.dp)
                        .width(180.dp)
                        .background(brush = shimmerBrush(), shape = AppTheme.shapes.small)
                )
            }
            // Modifier order matters here: background is drawn over the padding, and size(48.dp)
            // applies to the content inside it. The shimmering square therefore measures 48dp plus
            // twice the extraExtraLarge spacing on each side.
            Box(
                modifier = Modifier
                    .background(brush = shimmerBrush(), shape = AppTheme.shapes.medium)
                    .padding(AppTheme.spacings.extraExtraLarge)
                    .size(48.dp)
            )
        }

        HorizontalDivider()

        Column(
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium)
        ) {
            repeat(5) {
                ReceiptShimmerRow()
            }
        }

        HorizontalDivider()

        Column(
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium)
        ) {
            repeat(2) {
                ReceiptShimmerRow()
            }
        }

        HorizontalDivider()

        Column(
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium)
        ) {
            repeat(2) {
                ReceiptShimmerRow()
            }
        }

        HorizontalDivider()

        // Last bar, sized like a single text line, in the position of the order date caption.
        Box(
            modifier = Modifier
                .height(24.dp)
                .width(200.dp)
                .background(brush = shimmerBrush(), shape = AppTheme.shapes.small)
        )

    }

}

@Composable
private fun ReceiptOrderSubTotals(receiptDetailedUiModel: ReceiptUiModel.ReceiptDetailedUiModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.extraExtraLarge)
    ) {
        // The index makes each line's test tags unique, e.g. the second line gets
        // order_detailed_subtotal_line_text_1 and order_detailed_subtotal_line_price_1. The label
        // and price share the line's textColor, so a Green line is coloured in both.
        receiptDetailedUiModel.subTotalLines.forEachIndexed { index, subTotal ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("order_detailed_subtotal_line"),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) lets the label take all width left after the price, keeping the price
                // right-aligned at its natural width.
                Text(
                    text = subTotal.name.asString(),
                    modifier = Modifier
                        .weight(1f)
                        .testTag("order_detailed_subtotal_line_text_$index"),
                    color = subTotal.textColor.asColor(),
                    style = AppTheme.typography.body,
                )

                Text(
                    text = subTotal.price,
                    modifier = Modifier.testTag("order_detailed_subtotal_line_price_$index"),
                    color = subTotal.textColor.asColor(),
                    textAlign = TextAlign.End,
                    style = AppTheme.typography.body,
                )
            }
        }
    }
}

@Composable
private fun ReceiptOrderTotalPaid(receiptDetailedUiModel: ReceiptUiModel.ReceiptDetailedUiModel) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.extraExtraLarge)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.extraLarge),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.orders_label_total_paid),
                modifier = Modifier
                    .weight(1f)
                    .testTag("order_detailed_total_text"),
                color = AppTheme.colors.contentDefault,
                style = AppTheme.typography.bodyStrong,
            )

            // When total.isCharged is false the amount is struck through; when true no decoration
            // is applied.
            Text(
                text = receiptDetailedUiModel.total.total,
                modifier = Modifier.testTag("order_detailed_total_price"),
                color = AppTheme.colors.contentDefault,
                textDecoration = if (!receiptDetailedUiModel.total.isCharged) TextDecoration.LineThrough else null,
                textAlign = TextAlign.End,
                style = AppTheme.typography.bodyStrong,
            )
        }

        // The whole paid-by row is omitted when payment is null; inside it, the icon and the
        // method name are each optional and drawn independently.
        receiptDetailedUiModel.payment?.let { payment ->
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Top,
            ) {
                // payment.title is passed to stringResource, so it must be a string resource id.
                Text(
                    text = stringResource(payment.title),
                    modifier = Modifier.testTag("order_detailed_paid_by_text"),
                    color = AppTheme.colors.contentDefault,
                    style = AppTheme.typography.body,
                )

                // Because this inner Row fills the width remaining after the title and uses
                // Arrangement.End, the icon and method name are pushed to the right edge.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                ) {
                    // The icon sits centred in a 32x24dp frame with a 1dp border; the padding is
                    // outside the border and separates it from the title and the name.
                    payment.icon?.let { paymentIcon ->
                        Box(
                            modifier = Modifier
                                .padding(
                                    start = AppTheme.spacings.extraLarge,
                                    end = AppTheme.spacings.extraExtraLarge
                                )
                                .height(24.dp)
                                .width(32.dp)
                                .border(1.dp, AppTheme.colors.borderDefault, AppTheme.shapes.small)
                                .testTag("order_detailed_paid_by_image"),
                            contentAlignment = Alignment.Center,
                        ) {
                            // contentDescription is null, so accessibility services skip the
                            // image; useTint decides whether the drawable is recoloured to
                            // contentDefault or keeps its own colours.
                            Image(
                                painter = painterResource(paymentIcon.res),
                                contentDescription = null,
                                colorFilter = if (paymentIcon.useTint) {
                                    ColorFilter.tint(AppTheme.colors.contentDefault)
                                } else {
                                    null
                                },
                            )
                        }
                    }

                    payment.name?.let { paymentMethod ->
                        Text(
                            text = paymentMethod.asString(),
                            modifier = Modifier.testTag("order_detailed_paid_by_method"),
                            color = AppTheme.colors.contentDefault,
                            textAlign = TextAlign.End,
                            style = AppTheme.typography.body,
                        )
                    }
                }
            }
        }
    }
}


@Composable
private fun HorizontalDivider() {
    // Shared separator for both the loaded and loading layouts; changing its padding shifts the
    // spacing of every section at once.
    Divider(
        modifier = Modifier.padding(
            horizontal = AppTheme.spacings.extraExtraSmall,
            vertical = AppTheme.spacings.small
        ),
    )
}

@Composable
private fun ReceiptShimmerRow() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.extraLarge)
    ) {
        // The weighted bar takes the row width left after the 68dp bar and the extraLarge spacing.
        Box(
            modifier = Modifier
                .height(24.dp)
                .width(230.dp)
                .weight(1f)
                .background(brush = shimmerBrush(), shape = AppTheme.shapes.small)
        )
        Box(
            modifier = Modifier
                .height(24.dp)
                .width(68.dp)
                .background(brush = shimmerBrush(), shape = AppTheme.shapes.small)
        )
    }
}

@Composable
fun ReceiptDetailedScreen(
    orderId: String,
    getOrderDetailsViewModelFactory: () -> OrderDetailsViewModel.OrderDetailsViewModelFactory,
    onBackButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: OrderDetailsViewModel = viewModel(
        key = orderId,
        factory = OrderDetailsViewModel.factory(getOrderDetailsViewModelFactory(), orderId)
    ),
) {
    // observeAsState starts as null until the LiveData emits, and recomposes this screen on each
    // new value.
    val stateOrderDetails by viewModel.orderDetailsState.observeAsState()
    // If the state or its receiptDetailedUiModel is null, nothing is drawn: no Scaffold and no
    // back button. The placeholder inside ReceiptDetailedContent only appears for a non-null model
    // that is not ReceiptDetailedUiModel.
    stateOrderDetails?.receiptDetailedUiModel?.let { receiptUiModel ->
            Scaffold(
                modifier = modifier.fillMaxSize(),
                topBar = {
                    ReceiptDetailedAppBar(onBackButtonClicked)
                },
            ) { _ ->
                ReceiptDetailedContent(
                    receiptUiModel = receiptUiModel,
                )
            }
    }

}

/**
 * The when is an expression without else, so it must cover every TextColor value; a new value will
 * not compile until a branch is added here.
 */
@Composable
private fun ReceiptUiModel.SubTotalUiModel.TextColor.asColor(): Color =
    when (this) {
        ReceiptUiModel.SubTotalUiModel.TextColor.Default -> AppTheme.colors.contentDefault
        ReceiptUiModel.SubTotalUiModel.TextColor.Green -> AppTheme.colors.contentPositive
    }
