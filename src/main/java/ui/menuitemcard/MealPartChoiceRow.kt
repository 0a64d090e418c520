/*
 * Draws one selectable row for a choice inside a meal-part group: a checkbox, a title with any
 * surcharge, and a marker when the choice is unavailable. Taps on the row and taps on the checkbox
 * both call onMealPartChoiceChanged with the group and the choice, but only while the choice is
 * available. The caller owns the checked state, and this row only displays it.
 */
package ui.menuitemcard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import dialogs.AppCheckbox
import androidx.compose.ui.Alignment
import format.PriceFormatter
import androidx.compose.material.Text
import app.theme.AppTheme
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import java.util.Locale

@Composable
fun MealPartChoiceRow(
    mealPartGroup: EditableMealPartGroup,
    item: EditableMealPartChoice,
    checked: Boolean,
    onMealPartChoiceChanged: (EditableMealPartGroup, EditableMealPartChoice) -> Unit

) {
    // A positive additionPrice appends " +" and the price formatted for Locale.UK, so a choice
    // priced 0.5 shows its name, " +" and the formatted 0.5. A zero or negative price shows the
    // name alone.
    val title = if (item.additionPrice > 0.0) item.name + " +" + PriceFormatter.format(
        item.additionPrice,
        Locale.UK
    ) else item.name
    Row(
        modifier = Modifier
            .height(48.dp)
            .clickable {
                // clickable stays active for unavailable choices, so this check is the only thing
                // that stops a row tap from reporting a change.
                if (item.isAvailable)  onMealPartChoiceChanged(
                    mealPartGroup,
                    item
                )
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppCheckbox(
            checked = checked, {
                // The checkbox is also disabled through enabled, and this guard repeats the row's
                // rule for its own callback.
                if (item.isAvailable)  onMealPartChoiceChanged(
                    mealPartGroup,
                    item
                )
            }, modifier = Modifier.size(24.dp), enabled = item.isAvailable
        )

        Spacer(modifier = Modifier.width(8.dp))

        // Unavailable choices stay visible but use the disabled color for the title, matching the
        // marker text.
        val modifierColor = if (item.isAvailable) AppTheme.colors.contentDefault else AppTheme.colors.contentDisabled

        Text(
            text = title,
            modifier = Modifier.fillMaxWidth().weight(1f),
            color = modifierColor,
            style = AppTheme.typography.body,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )

        if (!item.isAvailable) {
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "Unavailable",
                color = AppTheme.colors.contentDisabled,
                style = AppTheme.typography.body,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
