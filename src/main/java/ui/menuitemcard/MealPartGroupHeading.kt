/*
 * Shows a heading row for a meal-part group, with the group name on the left and the required
 * label always on the right. Both texts use the theme's default content color and body style, with
 * 16dp above the row.
 */
package ui.menuitemcard

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Row
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import androidx.compose.ui.res.stringResource
import strings.StringIds
import androidx.compose.material.Text
import app.theme.AppTheme
import androidx.compose.ui.unit.dp

@Composable
fun MealPartGroupHeading(
    mealPartGroup: EditableMealPartGroup,
    modifier: Modifier = Modifier
) {

    Row(
        modifier = modifier
            .padding(top = 16.dp)
    ) {
        // weight(1f) gives the name all width left after the label, which keeps the label aligned
        // to the row's end.
        Text(
            text = mealPartGroup.name,
            modifier = Modifier
                .weight(1f),
            color = AppTheme.colors.contentDefault,
            style = AppTheme.typography.body,
        )
        Text(
            text = stringResource(StringIds.assistant_chat_menu_item_required),
            color = AppTheme.colors.contentDefault,
            style = AppTheme.typography.body,
        )
    }
}
