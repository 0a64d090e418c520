/*
 * Draws a clickable retailer header as one row: the logo on the left, then a column with the title
 * above a line that joins the rating, a bullet separator and the cuisine names. The whole row, not
 * just the title, passes taps to onClick.
 */
package assistant.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import ratings.RetailerRating

@Composable
fun RetailerInfoHeader(
    onClick: () -> Unit,
    logoUrl: String,
    title: String,
    rating: Double,
    ratingCount: Int,
    cuisineTitles: List<String>
) {
    // Because clickable comes after fillMaxWidth, the tap area spans the full row width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RetailerLogo(
            logoUrl = logoUrl,
            title = title,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Column {
            Text(
                text = title,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.heading,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row {
                RetailerRating(rating, ratingCount)
                Text(
                    text = " • ",
                    color = AppTheme.colors.textSubdued,
                    style = AppTheme.typography.body,
                )
                // The names are joined with commas, so ["Thai", "Sushi"] reads "Thai, Sushi". An
                // empty list gives an empty string, and the bullet still shows with nothing after
                // it.
                Text(
                    text = cuisineTitles.joinToString(", "),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.body,
                )
            }
        }
    }
}
