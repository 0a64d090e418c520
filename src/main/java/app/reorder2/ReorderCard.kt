package app.reorder2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import functional.AnalyticsValue
import app.restaurant.R as RestaurantR
import app.theme.JetTheme
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import restaurantcard.getTileRedesignLocal

@Composable
fun ReorderCard(
    index: Int,
    restaurant: DisplayRestaurant,
    carouselId: AnalyticsValue<String>,
    showPreorderStatus: Boolean,
    showRatings: Boolean,
    showDistance: Boolean,
    formatDistance: (Double) -> String,
    handleClickOnCard: (Int, DisplayRestaurant, AnalyticsValue<String>) -> Unit,
    isDisabled: Boolean = false,
) {
    // Composables inside the card read isDisabled through this local rather than through
    // parameters.
    CompositionLocalProvider(
        getTileRedesignLocal() provides isDisabled,
    ) {
        val clickLabel = stringResource(id = RestaurantR.string.restaurant_card_click_label_cd)
        // Each card takes 10 + 320 + 10 = 340dp of row width, with 16dp below.
        Surface(
            modifier = Modifier
                .padding(start = 10.dp, end = 10.dp, bottom = 16.dp)
                .width(320.dp),
            shape = JetTheme.shapes.card,
        ) {
            // Merging descendants makes accessibility services announce the card as one node with
            // the click label. The clip comes before clickable, so the ripple keeps the card
            // shape. Taps are ignored while isDisabled is true.
            Row(
                modifier = Modifier
                    .testTag("reorder_card_node_tag")
                    .semantics(mergeDescendants = true) { }
                    .background(JetTheme.colors.cardBackground())
                    .clip(JetTheme.shapes.card)
                    .clickable(
                        enabled = !isDisabled,
                        onClickLabel = clickLabel,
                        onClick = { handleClickOnCard.invoke(index, restaurant, carouselId) }),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Passing false means this card always loads the logo image, never the solid
                // placeholder colour.
                CardImageSection(restaurant, false)
                CardContentSection(
                    restaurant = restaurant,
                    showPreorderStatus = showPreorderStatus,
                    showRatings = showRatings,
                    showDistance = showDistance,
                    formatDistance = formatDistance
                )
            }
        }
    }
}
