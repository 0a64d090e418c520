/*
 * Draws an elevated, clickable card for one retailer. The logo sits beside a column that holds the
 * name, then a line with the rating, a separator dot and up to two cuisine names. A tap hands the
 * retailer and its position back to the caller's callback.
 */
package assistant.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.model.Retailer
import app.theme.AppTheme
import ratings.RetailerRating

/**
 * Reusable card composable that represents a retailer.
 */
@Composable
fun RetailerCard(
    onRetailerClicked: (Retailer, Int) -> Unit,
    retailer: Retailer,
    position: Int,
    isSelected: Boolean = false,
) {
    // The clickable modifier is on the card itself, so the logo and all of the text are part of
    // the tap target.
    ElevatedCard(
        modifier = Modifier
            .clickable {
                // position is passed through unchanged, so the caller gets back exactly the value
                // it supplied for this card.
                onRetailerClicked(
                    retailer,
                    position,
                )
            },
        colors = CardDefaults.elevatedCardColors(
            containerColor = AppTheme.colors.cardContainer,
        ),
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // RetailerLogo takes its arguments by position, with the logo URL first and the
                // name second.
                val logoUrl = retailer.logoUrl
                val restaurantName = retailer.name
                RetailerLogo(
                    logoUrl,
                    restaurantName,
                )
                Spacer(modifier = Modifier.width(8.dp))
                Column {
                    // The name sits above the rating line, and the 4dp spacer below it separates
                    // the two.
                    Text(
                        text = retailer.name,
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.titleStyle,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Row {
                        val starRating = retailer.starRating
                        val ratingCount = retailer.ratingCount
                        // RetailerRating takes the star rating first and the rating count second.
                        RetailerRating(
                            starRating,
                            ratingCount,
                        )
                        Text(
                            text = " • ",
                            color = AppTheme.colors.textSeparator,
                            style = AppTheme.typography.bodyStyle,
                        )
                        // Only the first two cuisines are shown, joined by ", ". For example,
                        // Thai, Sushi and Ramen give "Thai, Sushi", and an empty list gives empty
                        // text after the separator. This Text uses the default style, unlike the
                        // two before it.
                        Text(
                            text = retailer.cuisines.take(2).joinToString(", ") { cuisine ->
                                cuisine.name
                            },
                            color = AppTheme.colors.textSecondary,
                        )
                    }
                }
            }
        },
    )
}
