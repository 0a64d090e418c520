package app.dialogs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import app.resources.DrawableIds
import app.theme.AppTheme
import com.privomex.ui.compose.DropdownData
import kotlinx.collections.immutable.ImmutableList

/**
 * A field showing [selectedItem]'s label that opens a menu of [items]; each pick closes the menu
 * and is handed to [onItemSelected]. A disabled field does not open.
 */
@Composable
fun AppDropdown(
    items: ImmutableList<DropdownData>,
    selectedItem: DropdownData,
    onItemSelected: (DropdownData) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    var isExpanded by remember { mutableStateOf(false) }
    Box(modifier = modifier) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("AppDropdown::Field")
                .clickable(enabled = enabled) { isExpanded = true },
            shape = AppTheme.shapes.small,
            color = AppTheme.colors.background,
            border = BorderStroke(AppTheme.spacing.divider, AppTheme.colors.contentSubdued),
        ) {
            Row(
                modifier = Modifier.padding(AppTheme.spacing.medium),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = selectedItem.label,
                    modifier = Modifier.weight(1f),
                    color = AppTheme.colors.contentDefault,
                    style = AppTheme.typography.body1,
                )
                Icon(
                    imageVector = ImageVector.vectorResource(
                        if (isExpanded) DrawableIds.ic_pie_chevron_chevron_up else DrawableIds.ic_pie_chevron_chevron_down,
                    ),
                    contentDescription = null,
                    tint = AppTheme.colors.iconDefault,
                )
            }
        }
        DropdownMenu(expanded = isExpanded, onDismissRequest = { isExpanded = false }) {
            items.forEach { item ->
                DropdownMenuItem(onClick = {
                    isExpanded = false
                    onItemSelected(item)
                }) {
                    Text(text = item.label, color = AppTheme.colors.contentDefault, style = AppTheme.typography.body1)
                }
            }
        }
    }
}
