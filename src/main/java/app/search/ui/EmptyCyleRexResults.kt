/*
 * Shows an inline notice for an empty result set: a tinted alert icon on the left and, beside it,
 * a column with a headline, an optional secondary line and an underlined link. The caller supplies
 * both message strings. The link text comes from a string resource, and tapping it calls the given
 * callback. The composable holds no state, so each recomposition redraws it only from its
 * parameters and the current JetTheme colors and typography.
 */
package app.search.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import resources.RestaurantStringIds
import app.theme.JetTheme

@Composable
fun EmptyCyleRexResults(
    primaryMessage: String,
    secondaryMessage: String,
    onEmptyCyleRexViewAllResultsTextClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = JetTheme.colors
    val typography = JetTheme.typography

    // The caller's modifier comes first, so any size or offset it sets applies outside the
    // full-width background. The 10dp horizontal and 20dp vertical padding is added after the
    // background, so it sits inside the coloured area.
    Row(
        modifier = modifier.fillMaxWidth().background(colors.background).padding(horizontal=10.dp, vertical=20.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The null content description keeps accessibility services from announcing the icon. The
        // tint recolours the drawable with colors.primary whatever colours the drawable itself
        // has. The 10dp top padding moves the icon down against the vertically centred column.
        Image(
            painter = painterResource(DrawableIds.ic_pie_alert_info_alert_triangle_filled_large),
            contentDescription = null,
            modifier = Modifier.padding(top = 10.dp),
            colorFilter = ColorFilter.tint(colors.primary)
        )
        Spacer(Modifier.width(10.dp))
        Column {
            Text(
                text = primaryMessage,
                style = typography.headline,
                color = colors.primaryText
            )
            // An empty secondary message leaves out both the text and its 5dp spacer, so the
            // headline is followed straight by the 10dp gap above the link.
            if (secondaryMessage.isNotEmpty()) {
                Spacer(Modifier.height(5.dp))

                Text(
                    text = secondaryMessage,
                    style = typography.body,
                    color = colors.secondaryText
                )
            }
            Spacer(Modifier.height(10.dp))

            // Only this text is clickable, not the whole row, and every tap calls the callback
            // once with no debouncing.
            Text(
                text = stringResource(RestaurantStringIds.view_all_results_label),
                style = typography.link.copy(textDecoration = TextDecoration.Underline),
                color = colors.link,
                modifier = Modifier.clickable { onEmptyCyleRexViewAllResultsTextClicked() }
            )
        }
    }
}
