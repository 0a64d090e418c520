package app.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privomex.ui.compose.DropdownData
import kotlinx.collections.immutable.ImmutableList

/**
 * The review form's dropdown: [JetDropdown] under the names its callers use. It shows
 * [selectedItem]'s label and hands each pick from [items] to [onItemSelected]; a disabled field
 * does not open.
 */
@Composable
fun AppDropdown(
    items: ImmutableList<DropdownData>,
    selectedItem: DropdownData,
    onItemSelected: (DropdownData) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    JetDropdown(
        modifier = modifier,
        enabled = enabled,
        list = items,
        selected = selectedItem,
        onSelectionChanged = onItemSelected,
    )
}
