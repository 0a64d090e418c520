/*
 * Draws one pill holding one or two equal-width segments, the second left out when right is null.
 * Each segment compares itself with selected to pick its background and its icon and text colour.
 * A tap reports the segment through onItemSelected, and the caller passes the new selection back
 * in. When enabled is false the segments stay drawn but ignore taps.
 */
package app.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.theme.JetTheme

/**
 * A one- or two-segment control: each segment shows its icon, title and optional subtitle, the
 * selected one on the highlighted background. Tapping a segment hands it to [onItemSelected]; with
 * enabled false the segments take no taps.
 */
@Composable
fun JetSegmentedControlWithVariableWidth(
    left: SegmentData,
    right: SegmentData?,
    selected: SegmentData,
    onItemSelected: (SegmentData) -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // The outer pill's 2 dp padding and 2 dp spacing leave a thin strip of chipBackground around
    // and between the segments, so the selected one stands out as an inner pill.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(JetTheme.colors.chipBackground, RoundedCornerShape(50))
            .padding(2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // listOfNotNull drops a null right, so a lone left segment takes the whole width through
        // weight(1f).
        listOfNotNull(left, right).forEach { segment ->
            val isSelected = segment == selected
            // The background and clickable come before the padding, so the highlight and the tap
            // area both cover the padding around the icon and text.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .background(
                        if (isSelected) JetTheme.colors.chipSelectedBackground else JetTheme.colors.chipBackground,
                        RoundedCornerShape(50),
                    )
                    .clickable(enabled = enabled, role = Role.Tab) { onItemSelected(segment) }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
            ) {
                // The icon tint and both texts share this one colour, so all of them switch
                // together when the segment is selected.
                val color = if (isSelected) JetTheme.colors.textOnSelected else JetTheme.colors.textPrimary
                Image(
                    painter = painterResource(segment.iconResId),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(color),
                    modifier = Modifier.size(20.dp),
                )
                // The title and subtitle stack in a column 8 dp after the icon.
                Column(modifier = Modifier.padding(start = 8.dp)) {
                    Text(text = segment.title, color = color, style = JetTheme.typography.bodyStrong)
                    // A null subtitle leaves only the title, so that segment is shorter in content
                    // but keeps its weighted width.
                    segment.subtitle?.let {
                        Text(text = it, color = color, style = JetTheme.typography.bodySmall)
                    }
                }
            }
        }
    }
}
