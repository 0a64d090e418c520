/*
 * Holds ready-made composable lambdas that can be passed to any slot expecting a `@Composable ()
 * -> Unit`: a themed label, a check icon, and a chip field with sample data.
 */
package assistant.ui

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import app.theme.AppTheme
import res.R
import androidx.compose.material.Icon
import androidx.compose.material.Text

/**
 * Each lambda is created once with the object, but the remembered state in chipGroupComposable is
 * kept per call site, so each placement has its own selection and chip list; its onChipSelected
 * does nothing.
 */
object ChatComposables {
    /**
     * The text comes from a string resource and the color and style from AppTheme, so the label
     * follows the active theme.
     */
    val chipLabelComposable: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.assistant_chat_add_quick_chip),
            color = AppTheme.colors.labelText,
            style = AppTheme.typography.label
        )
    }

    /**
     * An empty contentDescription leaves the icon with no spoken label, and its size is fixed at
     * 24 by 24 dp.
     */
    val checkIconComposable: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.ic_pie_functionality_check),
            contentDescription = "",
            modifier = Modifier.size(24.dp, 24.dp)
        )
    }

    // Chip field with empty input and sample chips
    val chipGroupComposable: @Composable () -> Unit = {
        val selectedChip = remember { mutableStateOf("") }
        val chips = remember { mutableStateListOf("chip 1", "chip 2", "chip 3") }
        UserNewChipField(selectedChip = selectedChip, chips = chips, onChipSelected = {})
    }
}
