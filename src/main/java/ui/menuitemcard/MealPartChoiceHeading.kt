/*
 * Shows a heading row for one meal-part choice, with the choice name on the left and a required
 * label on the right only when required is true. Both texts use the theme's default content color
 * and body style.
 */
package ui.menuitemcard

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Row
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import androidx.compose.ui.res.stringResource
import strings.StringIds
import androidx.compose.material.Text
import app.theme.AppTheme
import androidx.compose.ui.unit.dp

@Composable
fun MealPartChoiceHeading(
    mealPartChoice: EditableMealPartChoice,
    modifier: Modifier = Modifier,
    required: Boolean = false,
) {
    Row(
        modifier = modifier
            .padding(top = 16.dp)
    ) {
        // weight(1f) gives the name all width left after the optional label, so the label stays at
        // the row's end and a long name wraps instead of pushing it out.
        Text(
            text = mealPartChoice.name,
            modifier = Modifier
                .weight(1f),
            color = AppTheme.colors.contentDefault,
            style = AppTheme.typography.body,
        )
        if (required) {
            Text(
                text = stringResource(StringIds.assistant_chat_menu_item_required),
                color = AppTheme.colors.contentDefault,
                style = AppTheme.typography.body,
            )
        }
    }
}
