package segmented

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.dialogs.JetSegmentedControlWithVariableWidth
import app.menu.composable.SegmentData
import app.dialogs.SegmentData as DialogSegmentData

/**
 * The menu's two-way service toggle: [firstItem] and, when there is one, [secondItem] side by
 * side, [selectedItem] highlighted; a tap on either segment calls [onSegmentSelected] with it.
 */
@Composable
fun SegmentedToggle(
    firstItem: SegmentData,
    secondItem: SegmentData?,
    selectedItem: SegmentData,
    onSegmentSelected: (SegmentData) -> Unit,
    modifier: Modifier = Modifier,
) {
    val items = listOfNotNull(firstItem, secondItem)
    JetSegmentedControlWithVariableWidth(
        left = firstItem.toDialogSegment(),
        right = secondItem?.toDialogSegment(),
        selected = selectedItem.toDialogSegment(),
        onItemSelected = { tapped -> items.firstOrNull { it.toDialogSegment() == tapped }?.let(onSegmentSelected) },
        enabled = true,
        modifier = modifier,
    )
}

private fun SegmentData.toDialogSegment() = DialogSegmentData(iconResId, title, subtitle)
