/*
 * Renders the order-summary section of the customer-details screen as a title above one tappable
 * row. The row shows a remotely loaded basket image, the basket name, an item count and a chevron.
 * Tapping the row reports the ORDER_SUMMARY sheet type, calls onNotesChecked with true, and then
 * asks the optional bottom sheet to show in a coroutine. Text and icon colours follow the
 * isCheckoutEnabled flag. Shimmer placeholders cover the image and both texts whenever
 * LocalShowPlaceholder is true.
 */
package checkout.customerdetails.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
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
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import kotlinx.coroutines.launch
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.R
import bottomsheet.CustomerDetailsBottomSheetType
import colors.EnabledColors as CustomerDetailsColors
import app.theme.JetTheme

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OrderSummary(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    sheetState: ModalBottomSheetState? = null,
    onSheetType: (CustomerDetailsBottomSheetType) -> Unit = { _: CustomerDetailsBottomSheetType -> },
    onNotesChecked: (Boolean) -> Unit = {}
) {
    // ModalBottomSheetState.show() is a suspend function, so the click handler must launch it;
    // this scope is cancelled when OrderSummary leaves the composition.
    val scope = rememberCoroutineScope()

    // Both colours are derived from isCheckoutEnabled; the icon variant also passes iconDefault to
    // contentColor.
    val detailsColor = CustomerDetailsColors.contentColor(displayCustomerDetails.isCheckoutEnabled)

    val iconColor = CustomerDetailsColors.contentColor(
        displayCustomerDetails.isCheckoutEnabled,
        JetTheme.colors.iconDefault
    )

    // The painter is remembered across recompositions; the placeholder drawable is shown while
    // loading, and Size.ORIGINAL requests the image at its own pixel size rather than one fitted
    // to the layout.
    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current)
            .data(data = displayCustomerDetails.getBasketBreakdown().getImageUrl())
            .placeholder(R.drawable.ic_pie_pay_wallet_large)
            .size(Size.ORIGINAL)
            .build()
    )
    // Re-read on each recomposition as the painter state changes; Loading and Success both count
    // as not failed, so the remote painter stays in use unless loading ends in Error.
    val imageFailed = painter.state is AsyncImagePainter.State.Error

    Column(modifier = modifier) {
        SectionTitle(
            Modifier.padding(start = 16.dp, end = 16.dp),
            stringResource(R.string.customer_details_form_restaurant_order_summary_section_title)
        )
        Column(
            modifier = Modifier.clickable {
                // Both callbacks run before the show request is launched, so the parent gets the
                // sheet type before the sheet opens.
                onSheetType(CustomerDetailsBottomSheetType.ORDER_SUMMARY)
                onNotesChecked(true)
                // With a null sheetState the launched coroutine does nothing, but both callbacks
                // still fire.
                scope.launch { sheetState?.show() }
            }
        ) {
            Row(
                modifier = Modifier.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Exactly one of imageVector and painter is non-null: the vector on Error, the
                // painter otherwise.
                SectionIcon(
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .placeholder(
                            visible = LocalShowPlaceholder.current,
                            highlight = PlaceholderHighlight.shimmer()
                        )
                        .testTag("icon_order_summary_tag"),
                    // Falls back to the bundled wallet icon when the remote image fails to load.
                    imageVector = if (imageFailed) {
                        ImageVector.vectorResource(id = R.drawable.ic_pie_pay_wallet_large)
                    } else {
                        null
                    },
                    painter = if (!imageFailed) painter else null,
                    tint = iconColor
                )
                // weight(1f) gives this column all leftover width, which keeps the chevron pinned
                // to the end of the row.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 8.dp)
                ) {
                    // The name comes from getBasketBreakdown(), while the count below reads the
                    // displayBasketBreakdown property directly.
                    Text(
                        text = displayCustomerDetails.getBasketBreakdown().getName(),
                        modifier = Modifier
                            .placeholder(
                                visible = LocalShowPlaceholder.current,
                                highlight = PlaceholderHighlight.shimmer()
                            )
                            .padding(end = 4.dp)
                            .testTag("text_order_summary_tag"),
                        color = detailsColor,
                        style = JetTheme.typography.body
                    )
                    // itemsCount is passed as the format argument of the string resource.
                    Text(
                        text = stringResource(
                            R.string.customer_details_form_restaurant_order_summary_items,
                            displayCustomerDetails.displayBasketBreakdown.itemsCount
                        ),
                        modifier = Modifier
                            .placeholder(
                                visible = LocalShowPlaceholder.current,
                                highlight = PlaceholderHighlight.shimmer()
                            )
                            .testTag("text_payment_choice_tag"),
                        color = detailsColor,
                        style = JetTheme.typography.body
                    )
                }
                // The chevron has no placeholder modifier, and it is tinted with detailsColor
                // rather than iconColor.
                SectionIcon(
                    modifier = Modifier.testTag("icon_order_summary_arrow_tag"),
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_pie_chevron_chevron_right_large),
                    tint = detailsColor
                )
            }
        }
    }
}
