/*
 * Draws the heading above the favourite items: a title on the left and a "see all" text on the
 * right, with the whole row as one tap target.
 */
package basket.ui.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.menu.R
import app.theme.JetTheme

/**
 * The title row above the customer's favourite items on the menu. A tap anywhere on the row
 * (title or "see all") reports [clickListener].
 */
@Composable
internal fun FavouriteTitle(clickListener: () -> Unit) {
    // clickable comes before padding, so taps on the padded area around the texts also reach
    // clickListener.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = clickListener)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // The title uses the heading style in the default content colour.
        Text(
            text = stringResource(id = R.string.menu_favourites_title),
            style = JetTheme.typography.heading,
            color = JetTheme.colors.contentDefault,
        )
        // The "see all" text only gets the interactive colour and has no handler of its own; its
        // taps are handled by the row.
        Text(
            text = stringResource(id = R.string.menu_favourites_see_all),
            style = JetTheme.typography.subheading,
            color = JetTheme.colors.contentInteractive,
        )
    }
}
