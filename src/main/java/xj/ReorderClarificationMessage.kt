/*
 * Renders the assistant's reorder clarification reply as two bubbles: the question text, then one
 * card per previous order. Each card stacks a shaded block (header with optional logo, retailer
 * name, reformatted date and item count; the item rows; optionally a five-slot stamp progress row)
 * above a right-aligned "Order again" button. Data flows one way, from each ReorderOrderDetails
 * down into stateless composables that hold no state of their own. The only way out is the
 * onReorder callback, which receives the details of the card whose button was pressed.
 */
package xj

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.util.Locale
import com.privomex.assistant.model.UserAssistantResponse.ReorderOrderDetails
import com.privomex.assistant.model.display.DisplayMenuItem
import app.resources.DrawableIds
import app.theme.JetTheme
import app.dialogs.primaryButton
import app.dropdown.Size2
import assistant.ui.AssistantMessageBubble
import assistant.ui.RetailerLogo
import format.PriceFormatter

/**
 * Assistant message bubble for reorder clarification with multiple order options.
 * Displays a question and a list of previous orders with reorder actions.
 */
@Composable
fun AssistantReorderClarificationMessage(
    message: String,
    items: List<ReorderOrderDetails>,
    showTelleNia: Boolean = false,
    onReorder: (ReorderOrderDetails) -> Unit = {}
) {
    // The 8dp padding surrounds both bubbles together, so the question and the order list share
    // one outer margin.
    Column(
        modifier = Modifier
            .padding(8.dp)
    ) {
        AssistantMessageBubble(fraction = 1f) {
            // Question message
            Text(
                text = message,
                style = JetTheme.typography.bodyDefault,
                color = JetTheme.colors.contentDefault
            )
        }

        // Keeps the question bubble and the order-list bubble from touching. The list bubble is
        // still drawn when items is empty, just with nothing inside it.
        Spacer(modifier = Modifier.height(8.dp))

        // List of order options
        AssistantMessageBubble(fraction = 1f) {
            // The index is used only to decide whether a gap follows the card.
            items.forEachIndexed { index, orderDetails ->
                ReorderClarificationOrderCard(
                    orderDetails = orderDetails,
                    showTelleNia = showTelleNia,
                    onReorder = onReorder
                )

                // A gap goes only between cards, never after the last one. For example, with three
                // orders lastIndex is 2, so spacers follow indexes 0 and 1 only.
                if (index != items.lastIndex) {
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }
    }
}

/**
 * Compose icon for an empty stamp.
 */
@Composable
fun EmptyStampCardIcon() {
     // No tint is passed, so Material3 falls back to the current content colour, which keeps empty
     // stamps visually distinct from the branded filled ones.
     Icon(
         painter = painterResource(id = DrawableIds.ic_pie_stampcard_stampcard),
         contentDescription = "Empty StampCard icon",
         modifier = Modifier.size(24.dp)
    )

}

/**
 * Compose icon for a filled stamp.
 */
@Composable
fun FilledStampCardIcon() {
    // The brand tint is what marks a stamp as earned, next to the untinted empty icons.
    Icon(
        painter = painterResource(id = DrawableIds.ic_pie_stampcard_stampcard_filled),
        contentDescription = "Filled StampCard icon",
        modifier = Modifier.size(24.dp),
        tint = JetTheme.colors.contentBrand
    )
}

/**
 * Individual reorder order card with details and reorder button
 */
@Composable
private fun ReorderClarificationOrderCard(
    orderDetails: ReorderOrderDetails,
    showTelleNia: Boolean,
    onReorder: (ReorderOrderDetails) -> Unit = {}
) {

    // The outer column keeps the button row outside the shaded, rounded block, so the button sits
    // below the card background rather than on it.
    Column {

        // clip comes before background so the background is painted inside the rounded shape.
        // Swapping the two would give square shaded corners.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(JetTheme.colors.containerSubtle),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header section with pie logo and order date
            ReorderHeader(
                pieLogoUrl =  orderDetails.logoUrl,
                retailerName = orderDetails.retailerName,
                createdAt =orderDetails.createdAt,
                itemCount = orderDetails.itemCount
            )

            // Order items list
            ReorderItemsList(reorderItems = orderDetails.items)

            // The divider and stamp row appear only when the caller asks for them; otherwise
            // orderDetails.telleNia is not read at all.
            if (showTelleNia)
            {
                // Divider
                HorizontalDivider(
                    thickness = 1.dp,
                    color = JetTheme.colors.dividerDefault
                )
                // StampCard progress
                TelleNiaRow(telleNia =orderDetails.telleNia)
            }


        }

        // End arrangement pushes the single button to the right edge, with 12dp of space above it
        // separating it from the shaded block.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            horizontalArrangement = Arrangement.End
        ) {
            // The click hands back the whole orderDetails object, so the caller knows which of
            // several cards was chosen. canReorder is passed through as the button's enabled flag.
            primaryButton(
                onClick = {
                    onReorder(orderDetails)
                },
                size = Size2.SMALL,
                text = "Order again",
                enabled = orderDetails.canReorder,
            )
        }

    }

}

/**
 * Header section with pie logo and order information
 */
@Composable
fun ReorderHeader(
    pieLogoUrl:String? = null,
    retailerName: String,
    createdAt:String,
    itemCount:Int
) {

    // The 16dp padding on this header also supplies the top spacing for the item list below, which
    // has no top padding of its own.
    Row(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The logo is skipped only for null; an empty string is still handed to RetailerLogo. The
        // text column keeps its 8dp start padding whether or not a logo is shown.
        if (pieLogoUrl != null){
            RetailerLogo(logoUrl = pieLogoUrl, title = retailerName, false)
        }

        Column(
            modifier = Modifier
                .padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
               text = retailerName,
                style = JetTheme.typography.headingSmall,
                color = JetTheme.colors.contentDefault,
                )
            Spacer(modifier = Modifier.height(4.dp))

            //Date format used in this API is yyyy-MM-dd
            val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            //Try to provide a more user friendly date
            val outputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

            //Convert to a date and then to a more user friendly format
            val date = try { inputFormat.parse(createdAt) } catch (e: java.text.ParseException) { null }
            // The input pattern yyyy-MM-dd is rewritten as dd/MM/yyyy. If createdAt does not
            // parse, the ParseException is caught and readableDate stays null, so the date is
            // hidden instead of the composable failing. Both formatters are rebuilt on every
            // recomposition.
            val readableDate = if (date != null) outputFormat .format(date) else null

            Row {
                // Without a readable date the row begins directly with the bullet separator,
                // followed by the count.
                if (readableDate != null){
                    Text(
                        text = readableDate,
                        style = JetTheme.typography.bodySmall,
                        color = JetTheme.colors.contentDefault
                    )
                }
                Text(
                    text = " \u2022 ",
                    style = JetTheme.typography.bodySmall,
                    color = JetTheme.colors.contentSubdued
                )
                // The count shown comes from the itemCount field, not from the size of the items
                // list rendered below.
                Text(
                    text = "$itemCount items",
                    style = JetTheme.typography.bodySmall,
                    color = JetTheme.colors.contentDefault
                )
            }
        }
       
    }

}

/**
 * List of order items with names, prices, and quantities
 */
@Composable
fun ReorderItemsList(
    reorderItems: List<DisplayMenuItem>
) {
    // There is no top padding because the header's own padding already separates it from the first
    // item.
    Column(
        modifier = Modifier
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp
            )
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The padding before border works as the outer margin between item rows and is dropped for
        // the last row. The padding after border is the 16dp inner spacing inside the rounded
        // outline.
        reorderItems.forEachIndexed { index, orderItem ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = if (index == reorderItems.lastIndex) 0.dp else 8.dp)
                    .border(
                        width = 1.dp,
                        color = JetTheme.colors.borderSubtle,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(16.dp)
            ) {
                // weight(1f) lets the name take the leftover width, which pushes price, bullet and
                // quantity against the right edge.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentHeight()
                ) {
                    // Item name
                    Text(
                        text = orderItem.name,
                        modifier = Modifier.padding(bottom = 4.dp),
                        style = JetTheme.typography.bodySmall,
                        color = JetTheme.colors.contentDefault
                    )
                    
                }

                // Prices use a fixed UK locale whatever the device locale, whereas the header date
                // uses Locale.getDefault.
                Text(
                    text = PriceFormatter.format(orderItem.price, Locale.UK),
                    style = JetTheme.typography.bodySmall,
                    color = JetTheme.colors.contentDefault,
                    fontWeight = FontWeight.Bold
                )

                Text(
                    text = " \u2022 ",
                    style = JetTheme.typography.bodySmall,
                    color = JetTheme.colors.contentSubdued
                )

                // A quantity of 2 renders as "2x".
                Text(
                    text = "${orderItem.quantity}x",
                    style = JetTheme.typography.bodySmall,
                    color = JetTheme.colors.contentDefault
                )

            }
        }
    }
}

/**
 * StampCard progress display with filled and empty stampCard icons
 */
@Composable
fun TelleNiaRow(
    telleNia: Int
) {
    Row(
        modifier = Modifier
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted column holds the icons and pushes the progress text to the right edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight()
        ) {
            // Five slots in total: telleNia filled icons, then 5 - telleNia empty ones. For
            // example, telleNia 3 gives three filled, two empty and the text "2 stamps to go";
            // telleNia 5 gives five filled, no empty icons and "0 stamps to go".
            Row {
                // Filled stampCard icons
                repeat(telleNia) {
                    FilledStampCardIcon()
                }
                // Empty stampCard icons
                repeat(5 - telleNia) {
                    EmptyStampCardIcon()
                }
            }
        }
        // Progress text
        Text(
            text = "${5 - telleNia} stamps to go",
            style = JetTheme.typography.bodySmall,
            color = JetTheme.colors.contentDefault,
            fontWeight = FontWeight.Bold
        )
    }
}
