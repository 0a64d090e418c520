/*
 * Lays out a modifier group's name and a required or optional label on one row. The name takes the
 * remaining width, which pushes the label to the row's end. Both texts use the theme text color
 * and titleMedium style.
 */
package ui.menuitemcard

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.R
import app.theme.JetTheme
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

/**
 * Modifier group heading.
 */
@Composable
fun ModifierGroupHeading(
    modGroup: EditableMenuItemModifierGroup,
    modifier: Modifier = Modifier,
    ) {
    // The caller's modifier is extended with 16dp top padding, so any padding passed in is added
    // to it. MenuItemModifierGroupsSection, for example, passes 16dp horizontal padding.
    Row(
        modifier = modifier.padding(top = 16.dp),
    ) {
        // Weight 1f lets a long name wrap rather than push the requirement label off the row.
        Text(
            text = modGroup.name,
            modifier = Modifier.weight(1f),
            color = JetTheme.colors.text,
            style = JetTheme.typography.titleMedium,
        )
        // The label is picked from string resources by isRequired, so its wording follows the
        // app's localized strings and not the group data.
        val requirementText = modGroup.isRequired.let { required ->
            if (required) {
                stringResource(R.string.assistant_chat_menu_item_required)
            } else {
                stringResource(R.string.assistant_chat_menu_item_optional)
            }
        }
        Text(
            text = requirementText,
            color = JetTheme.colors.text,
            style = JetTheme.typography.titleMedium,
        )
    }
}
