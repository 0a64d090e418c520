package app.ixvarel.refine

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import filter.display.Filter

/**
 * One filter of the refine lists as a row: its name, the number of restaurants it keeps when
 * there is one, and a check box for its selection. Tapping the row reports the filter's id.
 */
@Composable
fun FilterItem(
    id: Filter.FilterId,
    displayName: String,
    isSelected: Boolean,
    filterCount: Int?,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .toggleable(
                value = isSelected,
                role = Role.Checkbox,
                onValueChange = { onClick(id.value) },
            )
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = if (filterCount != null) "$displayName ($filterCount)" else displayName,
            modifier = Modifier.weight(1f),
            style = if (isSelected) AppTheme.typography.bodyStrong else AppTheme.typography.body,
            color = AppTheme.colors.textDefault,
        )
        // The row takes the tap, so the check box has no click of its own.
        Checkbox(checked = isSelected, onCheckedChange = null)
    }
}
