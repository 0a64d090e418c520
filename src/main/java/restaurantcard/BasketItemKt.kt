package restaurantcard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.JetTheme
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import icons.IconIds

/**
 * The basket marker above the image of a card whose restaurant the user has a basket with; the
 * icon takes the highlight colour while that basket is the active one.
 */
@Composable
internal fun BasketItem(restaurant: DisplayRestaurant, isActive: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(IconIds.ic_pie_bag_basket_basket),
            contentDescription = restaurant.name,
            colorFilter = ColorFilter.tint(
                if (isActive) JetTheme.colors.highlightContent else JetTheme.colors.iconSecondary
            )
        )
    }
}
