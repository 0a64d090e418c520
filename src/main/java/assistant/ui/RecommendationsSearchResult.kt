/*
 * Renders an assistant reply that carries retailer recommendations as two stacked message bubbles:
 * the first holds caller-supplied content, the second holds one card per retailer. Each retailer
 * card shows a header and, when the retailer has recommended items, a horizontal row of product
 * cards that ends with a full-menu card. Clicks leave through two callbacks. onRetailerClicked
 * receives the retailer with its position in the list, or -1 when it comes from the full-menu
 * card. onProductClicked receives the retailer, the item and the item's position in that
 * retailer's list. An item's availability sets its text tint and chooses between an active add
 * button and an inert icon.
 */
package assistant.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import assistant.R
import com.privomex.assistant.model.Cuisine
import com.privomex.assistant.model.Recommendations
import com.privomex.assistant.model.RecommendedItem
import com.privomex.assistant.model.RetailerRecommendation
import com.privomex.assistant.model.UserAssistantResponse
import format.PriceFormatter
import com.privomex.assistant.sdk.assistant.ui.ItemImage
import icons.R as IconsR
import app.theme.JetTheme
import java.util.Locale

/**
 * Fixed data in the shape RecommendationsMessage takes: two retailers with two cuisines and two
 * items each. The two items differ in their last argument, and the second retailer has a zero star
 * rating and a zero rating count.
 */
val sampleResponse = UserAssistantResponse.RecommendationsSearchResponse(
    "Here are your recommendations",
    recommendations = Recommendations(
        recommendations = listOf(
            RetailerRecommendation(
                name = "Grill House",
                uniqueName = "",
                id = "1",
                logoUrl = "",
                cuisines = listOf(
                    Cuisine("Burgers", "1"),
                    Cuisine("Fast Food", "2"),
                ),
                recommendedItems = listOf(
                    RecommendedItem("1", "Item 1 so goooooouuuuuooood", 100.0, "", false),
                    RecommendedItem("2", "Item 2", 200.0, "", true),
                ),
                starRating = 1.1,
                ratingCount = 12
            ),
            RetailerRecommendation(
                name = "Corner Diner",
                uniqueName = "",
                id = "1",
                logoUrl = "",
                cuisines = listOf(
                    Cuisine("Burgers", "1"),
                    Cuisine("Fast Food", "2"),
                ),
                recommendedItems = listOf(
                    RecommendedItem("1", "Big Mac", 100.0, "", false),
                    RecommendedItem("2", "Fries", 200.0, "", true),
                ),
                starRating = 0.0,
                ratingCount = 0
            ),
        )
    )
)

/**
 * Draws the same plus icon as EnabledButton but 24dp instead of 32dp, and no action runs on tap.
 * Because it is clickable with an empty lambda, taps on it are handled here, and nothing is shown.
 */
@Composable
fun DisabledButton(
    modifier: Modifier = Modifier,
    color: Color = LocalContentColor.current
) {
    // Consumes clicks without showing any indication.
    val interactionSource = remember { MutableInteractionSource() }
    // The background comes before the padding, so the circle covers it: 8 + 24 + 8 gives a 40dp
    // circle.
    Icon(
        painter = painterResource(IconsR.drawable.ic_pie_functionality_plus),
        contentDescription = "Disabled",
        modifier = modifier
            .clickable(interactionSource = interactionSource, indication = null) {}
            .background(JetTheme.colors.iconBackground, CircleShape)
            .padding(8.dp)
            .size(24.dp),
        tint = color,
    )
}

/**
 * Reports a tap on an item's add button to onProductClicked with the retailer, the item and the
 * item's index. It re-checks availability itself, although ProductCard only shows it for available
 * items.
 */
@Composable
fun EnabledButton(
    item: RecommendedItem,
    retailer: RetailerRecommendation,
    index: Int,
    color: Color,
    onProductClicked: (RetailerRecommendation, RecommendedItem, Int) -> Unit,
    modifier: Modifier = Modifier
) {
    IconButton(modifier = modifier, onClick = {
        if (item.isAvailable == true) {
            onProductClicked(retailer, item, index)
        }
    }) {
        // 8dp padding on each side of a 32dp icon gives a 48dp circle drawn behind the icon inside
        // the IconButton.
        Icon(
            painter = painterResource(IconsR.drawable.ic_pie_functionality_plus),
            contentDescription = "Add",
            modifier = Modifier
                .background(JetTheme.colors.iconBackground, CircleShape)
                .padding(8.dp)
                .size(32.dp),
            tint = color
        )
    }
}

/**
 * Shows the retailer summary and sends header taps to onRetailerClicked with the retailer's index
 * in the outer list.
 */
@Composable
private fun RecommendationHeader(
    onRetailerClicked: (RetailerRecommendation, Int) -> Unit,
    retailer: RetailerRecommendation,
    index: Int
) {
    val maxCuisines = 2
    Column(Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp)) {
        // take keeps at most the first two cuisine names: three cuisines yield the first two, one
        // cuisine yields just that one, and none yields an empty list.
        val cuisines = retailer.cuisines.take(maxCuisines).map { it.name }
        RetailerInfoHeader(
            onClick = { onRetailerClicked(retailer, index) },
            logoUrl = retailer.logoUrl,
            title = retailer.name,
            rating = retailer.starRating,
            ratingCount = retailer.ratingCount,
            cuisineTitles = cuisines,
        )
    }
}

/**
 * A 256dp-wide card with a 72dp-high row made of image, text column and button. The text column
 * takes the width left over by the image and button. contentColor tints the name, the price and
 * the button alike.
 */
@Composable
private fun ProductCard(
    onProductClicked: (RetailerRecommendation, RecommendedItem, Int) -> Unit,
    retailer: RetailerRecommendation,
    item: RecommendedItem,
    index: Int
) {
    val contentColor = if (item.isAvailable == true) JetTheme.colors.contentDefault else JetTheme.colors.contentDisabled
    ElevatedCard(
        modifier = Modifier.width(256.dp).padding(8.dp),
        colors = CardDefaults.cardColors(containerColor = JetTheme.colors.surface)
    ) {
        Row(Modifier.height(72.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            // A missing image URL is passed on as an empty string.
            ItemImage(
                item.imageUrl ?: "",
                item.name,
                Modifier.padding(8.dp).align(Alignment.CenterVertically)
            )
            Column(
                Modifier
                    .padding(top = 8.dp)
                    .align(Alignment.CenterVertically)
                    .weight(1f)
            ) {
                // The name has a fixed 128dp width and is cut with an ellipsis after two lines, so
                // long names do not push the button out of the row.
                Text(
                    text = item.name,
                    modifier = Modifier.width(128.dp),
                    color = contentColor,
                    fontWeight = FontWeight.Black,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = JetTheme.typography.body
                )
                // The price is always formatted with Locale.UK, whatever the device locale is.
                Text(
                    text = PriceFormatter.format(item.price, Locale.UK),
                    color = contentColor,
                    style = JetTheme.typography.caption
                )
            }
            // Availability picks the button. Null counts as unavailable here, matching the check
            // inside EnabledButton.
            if (item.isAvailable == true) {
                EnabledButton(
                    item = item,
                    retailer = retailer,
                    index = index,
                    color = contentColor,
                    onProductClicked = onProductClicked,
                    modifier = Modifier.align(Alignment.CenterVertically).padding(end = 8.dp),
                )
            } else {
                DisabledButton(
                    modifier = Modifier.align(Alignment.CenterVertically).padding(end = 8.dp),
                    color = contentColor,
                )
            }
        }
    }
}

/**
 * The last entry in each product row. It has the same width and height as a ProductCard, so it
 * lines up with the product cards.
 */
@Composable
private fun FullMenuCard(onRetailerClicked: (RetailerRecommendation, Int) -> Unit, retailer: RetailerRecommendation) {
    ElevatedCard(
        modifier = Modifier.width(256.dp).padding(8.dp),
        colors = CardDefaults.cardColors(containerColor = JetTheme.colors.surface)
    ) {
        // Both the whole row and the arrow button call onRetailerClicked with -1 rather than a
        // retailer index. That lets the handler tell a full-menu tap apart from a header tap,
        // which passes the retailer's position.
        Row(
            Modifier.height(72.dp).clickable { onRetailerClicked(retailer, -1) },
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(R.string.assistant_view_full_menu),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 8.dp)
                    .width(128.dp)
                    .weight(1f),
                color = JetTheme.colors.contentDefault,
                fontWeight = FontWeight.Black,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = JetTheme.typography.body
            )
            IconButton(
                onClick = { onRetailerClicked(retailer, -1) },
                modifier = Modifier.align(Alignment.CenterVertically)
            ) {
                Icon(
                    painter = painterResource(IconsR.drawable.ic_pie_arrow_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    tint = JetTheme.colors.onSurface
                )
            }
        }
    }
}

/**
 * Builds the whole reply. The first bubble is given ItemPosition.FIRST and wraps content. The
 * second is given ItemPosition.LAST and lists every retailer from assistantResponse in order, with
 * an 8dp gap between the two bubbles.
 */
@Composable
fun RecommendationsMessage(
    onRetailerClicked: (RetailerRecommendation, Int) -> Unit,
    onProductClicked: (RetailerRecommendation, RecommendedItem, Int) -> Unit,
    assistantResponse: UserAssistantResponse.RecommendationsSearchResponse,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(Modifier.padding(8.dp)) {
        AssistantMessageBubble(
            fraction = 1f,
            position = ItemPosition.FIRST
        ) {
            content()
        }

        Spacer(modifier = Modifier.height(8.dp))

        AssistantMessageBubble(
            fraction = 1f,
            position = ItemPosition.LAST,
        ) {
            // Retailers are composed in a plain loop inside the bubble, so all of them are built
            // at once. index is the retailer's position and only reaches the header callbacks.
            assistantResponse.recommendations.recommendations.forEachIndexed { index, recommendation ->
                Card(
                    modifier = Modifier.padding(bottom = 12.dp),
                    colors = CardDefaults.cardColors(containerColor = JetTheme.colors.surface)
                ) {
                    Column {
                        RecommendationHeader(onRetailerClicked, recommendation, index)
                        // A retailer with no recommended items gets only its header: no product
                        // row and no bottom spacer.
                        if (recommendation.recommendedItems.any()) {
                            // Leading space, one card per recommended item, then the full menu card.
                            LazyRow {
                                item { Spacer(modifier = Modifier.width(8.dp)) }
                                // itemIndex starts at 0 for each retailer and does not count the
                                // leading spacer item. For example, the second product of any
                                // retailer reports 1.
                                itemsIndexed(recommendation.recommendedItems) { itemIndex, item ->
                                    ProductCard(
                                        onProductClicked = onProductClicked,
                                        retailer = recommendation,
                                        item = item,
                                        index = itemIndex
                                    )
                                }
                                // Added after the items, so the full-menu card always sits at the
                                // end of the row.
                                item { FullMenuCard(onRetailerClicked, recommendation) }
                            }
                            Spacer(modifier = Modifier.height(8.dp))
                        }
                    }
                }
            }
        }
    }
}
