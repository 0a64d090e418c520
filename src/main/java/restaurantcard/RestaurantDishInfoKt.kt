/*
 * Shows the first of a restaurant's bestProducts in a rounded panel under LIST cards, with the
 * dish name, its price unless the card is unavailable, and an optional servings line.
 */
package restaurantcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import display.state.DisplayDishes
import resources.RestaurantStringIds

@Composable
internal fun RestaurantDishInfo(
    dishes: DisplayDishes?,
    restaurantCardMode: RestaurantCardMode,
    isUnavailable: Boolean,
    formatMoney: (amountInMinorUnits: Double, canRemoveDecimalPlaces: Boolean) -> String,
) {
    // Nothing is drawn when dishes is null, bestProducts is empty or the mode is CAROUSEL; only
    // item 0 is ever shown.
    dishes?.let { display ->
        if (display.bestProducts.items.isNotEmpty() && restaurantCardMode == RestaurantCardMode.LIST) {
            val bestProduct = display.bestProducts.items[0]
            Spacer(modifier = Modifier.height(8.dp))
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = AppTheme.shapes.dishInfoShape,
                color = AppTheme.colors.dishInfoBackground,
            ) {
                // The 12dp padding applies to both the name row and the servings line.
                Column(
                    modifier = Modifier.fillMaxWidth().padding(12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // weight(1f) gives the name whatever width the 20dp spacer and 60dp price
                        // leave; when the card is unavailable those two are omitted and the name
                        // spans the row.
                        Text(
                            text = bestProduct.name,
                            modifier = Modifier.weight(1f),
                            color = AppTheme.colors.contentDefault,
                            style = AppTheme.typography.dishInfoText,
                        )
                        if (!isUnavailable) {
                            Spacer(modifier = Modifier.width(20.dp))
                            // price is divided by 100 before formatting, so a price of 1250
                            // reaches formatMoney as 12.5, with decimal removal turned off.
                            Text(
                                text = formatMoney(bestProduct.price.toDouble() / 100.0, false),
                                modifier = Modifier.width(60.dp),
                                color = AppTheme.colors.contentDefault,
                                style = AppTheme.typography.dishInfoText,
                                textAlign = TextAlign.Start,
                            )
                        }
                    }
                    // Empty or whitespace-only descriptions skip this line; otherwise each
                    // %servings% token is replaced with the localized servings string.
                    if (!bestProduct.servingsDescription.isBlank()) {
                        Text(
                            text = bestProduct.servingsDescription.replace(
                                "%servings%",
                                stringResource(id = RestaurantStringIds.restaurant_card_dish_servings),
                            ),
                            color = AppTheme.colors.contentSubdued,
                            style = AppTheme.typography.dishServingsText,
                        )
                    }
                }
            }
        }
    }
}
