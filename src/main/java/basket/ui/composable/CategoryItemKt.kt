/*
 * Renders one tappable menu category row. The row has a heading, an optional one-line description,
 * a check icon when this category is the selected one, and a 1 dp divider underneath. Selection is
 * not stored here: the caller passes selectedCategoryId on each recomposition and the row compares
 * ids. A tap reports only the category id through clickListener, and the caller decides what to do
 * with it.
 */
package basket.ui.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.JetTheme
import app.res.MenuStrings
import app.resources.DrawableIds
import com.renvalio.menu.model.DisplayCategory

@Composable
internal fun categoryItem(
    category: DisplayCategory,
    selectedCategoryId: String,
    clickListener: (id: String) -> Unit,
) {
    // The clickable modifier is on the outer column, so a tap on the padding or the divider also
    // fires clickListener with this category's id.
    Column(
        modifier = Modifier.clickable(
            onClick = { clickListener(category.id) }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // This is the only weighted child in the row, so it takes all the width left after the
            // unweighted icon. That keeps the check icon visible next to long names.
            Column(
                modifier = Modifier.weight(0.9f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val highlightsTitle = stringResource(id = MenuStrings.menu_highlights)
                // Only a category whose id is exactly "highlights" shows the localized highlights
                // title; any other id shows its own name. For example, id "highlights" with name
                // "Top" displays the string resource, not "Top".
                Text(
                    text = if (category.id != "highlights") category.name else highlightsTitle,
                    style = JetTheme.typography.heading,
                    color = JetTheme.colors.contentDefault,
                )
                // A null or an empty description both skip the second line. A long one is cut to a
                // single line ending in an ellipsis.
                if (!category.description.isNullOrEmpty()) {
                    Text(
                        text = category.description,
                        style = JetTheme.typography.subheading,
                        color = JetTheme.colors.contentDefault,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
            // Only a row whose id equals selectedCategoryId gets the check. If no category
            // matches, no row is marked.
            if (category.id == selectedCategoryId) {
                // The test tag embeds the id, e.g. "CATEGORY_ICON_42" for id "42", so tests can
                // tell which row is marked.
                Icon(
                    painter = rememberVectorPainter(
                        ImageVector.vectorResource(id = DrawableIds.ic_pie_functionality_check_large)
                    ),
                    contentDescription = stringResource(id = MenuStrings.selected),
                    tint = JetTheme.colors.contentDefault,
                    modifier = Modifier.testTag("CATEGORY_ICON_${category.id}")
                )
            }
        }
        Divider(
            color = JetTheme.colors.divider,
            thickness = 1.dp
        )
    }
}
