/*
 * Draws a sorting section: a heading, then one bordered row per sort option that behaves like a
 * radio button. RefinementSorting gets the option list from prepareSortingTypes and passes each
 * entry to RadioButtonSection. That row compares its own type with the selected one to pick its
 * content description, toggle value, bold or regular text and radio state. Selection is not stored
 * here. A tap only calls sortingSelectedAction with the row's type, so the row changes only once
 * the caller passes the new selectedSortingType back in.
 */
package app.otherfilters.sorting

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.RadioButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.events2.SortingType
import app.resources.R
import app.theme.AppTheme
import app.theme.AppThemeTokens

@Composable
fun RefinementSorting(
    selectedSortingType: SortingType,
    isPostCodeOnlySearch: Boolean,
    sortingSelectedAction: (SortingType) -> Unit,
    modifier: Modifier = Modifier,
) {
    AppTheme {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(color = AppThemeTokens.colors.colorBgSurfaceDefault),
        ) {
            // Resolved here because stringResource is composable and cannot be called inside the
            // non-composable semantics lambda.
            val titleContentDescription = stringResource(R.string.refinements_sorting_section_title_cd)
            Surface {
                Text(
                    text = stringResource(R.string.refinements_sorting_section_title),
                    textAlign = TextAlign.Start,
                    style = AppThemeTokens.typography.headingH3,
                    color = AppThemeTokens.colors.typographyDefault,
                    modifier = Modifier.semantics {
                        // The title's content-description string is set as the content
                        // description. heading() exposes the title as a heading for
                        // accessibility navigation.
                        contentDescription = titleContentDescription
                        heading()
                    },
                )
            }
            // The Spacer comes before every row, including the first, so there is also an 8dp gap
            // between the title and the first option.
            prepareSortingTypes(isPostCodeOnlySearch).forEach { (sortingType, text) ->
                Spacer(modifier = Modifier.height(8.dp))
                RadioButtonSection(
                    sortingType = sortingType,
                    text = text,
                    selectedSortingType = selectedSortingType,
                    sortingSelectedAction = sortingSelectedAction,
                )
            }
        }
    }
}

@Suppress("LongMethod")
@Composable
private fun RadioButtonSection(
    sortingType: SortingType,
    text: String,
    selectedSortingType: SortingType,
    sortingSelectedAction: (SortingType) -> Unit,
) {
    Surface(
        color = AppThemeTokens.colors.colorBgItemsSubscribed,
        shape = AppThemeTokens.shapes.small,
    ) {
        // Both descriptions are resolved up front, since the semantics block below runs outside
        // composition and can only pick between ready strings.
        val selectedDescription = stringResource(R.string.refinements_sorting_section_sorting_type_selected_cd)
        val notSelectedDescription =
            stringResource(R.string.refinements_sorting_section_sorting_type_not_selected_cd)
        // Modifier order matters: toggleable comes before padding, so the whole 36dp row, padding
        // included, reacts to taps. Its onValueChange ignores the new boolean and always reports
        // this row's type, even when the row is already selected.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly,
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp)
                .border(
                    width = 1.dp,
                    color = AppThemeTokens.colors.colorPrimary,
                    shape = AppThemeTokens.shapes.small,
                )
                .semantics {
                    // Only the selected or not-selected description is set here; the option's
                    // label comes from the Text child.
                    if (sortingType.isSameSortingType(selectedSortingType)) {
                        contentDescription = selectedDescription
                    } else {
                        contentDescription = notSelectedDescription
                    }
                }
                .toggleable(
                    value = sortingType.isSameSortingType(selectedSortingType),
                    role = Role.RadioButton,
                    onValueChange = { sortingSelectedAction(sortingType) },
                )
                .padding(start = 8.dp, end = 8.dp),
        ) {
            Text(
                text = text,
                textAlign = TextAlign.Start,
                style = sortingType.chooseSortingTextStyle(selectedSortingType),
                color = AppThemeTokens.colors.typographyDefault,
                modifier = Modifier.padding(start = 8.dp),
            )
            // onClick is null so the radio takes no clicks of its own and the row's toggleable
            // stays the only handler. It uses the same equality as isSameSortingType.
            RadioButton(
                selected = sortingType == selectedSortingType,
                onClick = null,
                modifier = Modifier.padding(end = 8.dp),
            )
        }
    }
}

/**
 * Composable only because it resolves labels with stringResource. For a postcode-only search it
 * returns three pairs (BEST_MATCH, RATING, NEAREST). Otherwise it returns five, with MIN_ORDER and
 * DELIVERY_FEE appended in that order, which is the display order.
 */
@Composable
private fun prepareSortingTypes(isPostCodeOnlySearch: Boolean): List<Pair<SortingType, String>> {
    val sortingTypes = listOf(
        SortingType.BEST_MATCH to stringResource(R.string.title_menu_sort_best_match),
        SortingType.RATING to stringResource(R.string.title_menu_sort_rating),
        SortingType.NEAREST to stringResource(R.string.title_menu_sort_distance),
    )
    return if (isPostCodeOnlySearch) {
        sortingTypes
    } else {
        sortingTypes + listOf(
            SortingType.MIN_ORDER to stringResource(R.string.title_menu_sort_minimum_order),
            SortingType.DELIVERY_FEE to stringResource(R.string.title_menu_sort_delivery_fee),
        )
    }
}

/**
 * The selected option's label is drawn with the strong body style and all others with the regular
 * one, so the label weight tracks the radio state.
 */
@Composable
private fun SortingType.chooseSortingTextStyle(selectedSortingType: SortingType): TextStyle {
    return if (this == selectedSortingType) {
        AppThemeTokens.typography.bodyMStrong
    } else {
        AppThemeTokens.typography.bodyMRegular
    }
}

/**
 * Plain equality on SortingType. It drives both the content description and the toggle value of a
 * row.
 */
private fun SortingType.isSameSortingType(selectedSortingType: SortingType): Boolean {
    return this == selectedSortingType
}
