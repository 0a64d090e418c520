package ui.menuitemcard

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import b1.Row
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import g3.stringResource
import strings.StringIds
import t1.Text
import app.theme.AppTheme
import x3.dp

/**
 * Shows the "required" label only when required is true, which defaults to false.
 */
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
        // The weight gives the name all leftover width, which pushes the "required" label to the
        // trailing edge.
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
