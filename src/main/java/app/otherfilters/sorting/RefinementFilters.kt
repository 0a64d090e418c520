/*
 * Builds the refinement filters section as a titled column inside the app theme, with one
 * FilterItem for each DisplayFilter. Clicks arrive as raw strings and reach the caller's action as
 * FilterId values. The filterCount extension gives a count only for unselected filters, so
 * selected items receive null.
 */
package app.otherfilters.sorting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ixvarel.refine.FilterItem
import filter.display.DisplayFilter
import filter.display.Filter.FilterId
import filter.display.Filter.SelectionState
import resources.RestaurantStringIds
import app.theme.JetTheme
import utilities.compose.ImmutableList
import utilities.functions.compose

@Composable
internal fun RefinementFilters(
    refinementFilters: ImmutableList<DisplayFilter>,
    filterSelectedAction: (FilterId) -> Unit,
    modifier: Modifier = Modifier,
) = JetTheme {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(JetTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(8.dp))

        // The accessibility description is a separate string from the visible title. Marking the
        // title as a heading lets accessibility services announce it as a section heading using
        // that wording.
        val sectionTitleCd =
            stringResource(RestaurantStringIds.refinements_filters_section_title_cd)
        Surface {
            val sectionTitle =
                stringResource(RestaurantStringIds.refinements_filters_section_title)
            Text(modifier = Modifier.semantics {
                contentDescription = sectionTitleCd
                heading()
            },
                text = sectionTitle, style = JetTheme.typography.titleSmall,
                color = JetTheme.colors.textPrimary,
                textAlign = TextAlign.Start
            )
        }
        // An 8dp spacer comes before every filter, including the first one, so there is always a
        // gap below the title. An empty list leaves only the top spacer and the title.
        refinementFilters.items.forEach { filter ->
            Spacer(modifier = Modifier.height(8.dp))
            FilterItem(
                id = filter.id,
                displayName = filter.displayName,
                isSelected = filter.isSelected is SelectionState.Selected,
                filterCount = filter.filterCount,
                // Wraps the raw option id into a FilterId before forwarding it
                onClick = compose(filterSelectedAction) { it: String -> FilterId(it) }
            )
        }
    }
}

/**
 * Selected filters yield null, so FilterItem gets no count for them. Unselected filters pass
 * through the count carried in their selection state.
 */
private val DisplayFilter.filterCount: Int?
    get() = when (isSelected) {
        is SelectionState.Unselected -> isSelected.filterCount
        is SelectionState.Selected -> null
    }
