package app.ixvarel.refine

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * A refine filter shown as a rounded chip: its text, the restaurant count when there is one, and a
 * tick that animates in while the filter is selected. A click reports the filter's id.
 */
@Composable
fun TextFilter(
    id: String,
    text: String,
    isSelected: Boolean,
    cuisinesCount: Int?,
    onFilterClicked: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = AppTheme.shapes.chip
    Row(
        modifier = modifier
            .clip(shape)
            .background(
                if (isSelected) AppTheme.colors.chipSelectedBackground else AppTheme.colors.chipBackground,
                shape,
            )
            .border(1.dp, if (isSelected) AppTheme.colors.borderStrong else AppTheme.colors.border, shape)
            .clickable { onFilterClicked(id) }
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = if (cuisinesCount != null) "$text ($cuisinesCount)" else text,
            style = AppTheme.typography.label,
            color = if (isSelected) AppTheme.colors.textOnSelected else AppTheme.colors.textDefault,
        )
        AnimatedVisibility(visible = isSelected, content = TextFilterSingletons.textFilterLambda1)
    }
}
