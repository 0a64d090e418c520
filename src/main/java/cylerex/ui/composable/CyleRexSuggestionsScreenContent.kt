/*
 * Renders a search-suggestion screen in Compose: an optional delivery or collection header, a
 * lazily scrolled list of suggestions grouped under category headings, and a footer that offers
 * all results for the typed input. CyleRexSuggestionsScreenContent stacks the three parts in a
 * column and gives the list whatever height is left over. The list sorts suggestions by category
 * ordinal and groups them. It then emits a heading for each non-NONE group, followed by one
 * clickable row per suggestion. Each row bolds its text except the first case-insensitive match of
 * usedQuery. Clicks go back out through onSuggestionClick and onSeeAllResults, and the only state
 * kept is the LazyListState that is passed in.
 */
package cylerex.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import utilities.compose.ImmutableList
import app.resources.DrawableIds
import app.theme.JetTheme
import app.theme.JetTypography
import app.theme.ShapeScale
import com.renvalio.serp.shared.api.model.suggestionsearch.SuggestionCategory
import restaurant2.Suggestion
import resources.RestaurantStringIds

@Composable
fun CategorizedSuggestionsList(
    lazyListState: LazyListState,
    suggestions: ImmutableList<Suggestion>,
    usedQuery: String,
    onSuggestionClick: (Suggestion) -> Unit,
    modifier: Modifier = Modifier
) {
    // sortedBy is stable, so suggestions inside one category keep their incoming order. Sorting
    // before groupBy makes the insertion-ordered map give groups in ordinal order: items arriving
    // as X, Y, X, where X has the higher ordinal, come out as Y, then both X items in their
    // original order.
    val suggestionsSortedCategory = suggestions.items.sortedBy { it.category.ordinal }
    val groupedSuggestions = suggestionsSortedCategory.groupBy { it.category }

    LazyColumn(modifier = modifier, state = lazyListState) {
        // lastCategory is the enum entry with the highest ordinal, which is the last one declared,
        // whether or not any suggestion has that category.
        groupedSuggestions.forEach { (categoryFilter, suggestionsList) ->
            val lastCategory = SuggestionCategory.values().maxByOrNull { it.ordinal } ?: SuggestionCategory.CUISINE
            // NONE suggestions get no heading and appear directly as rows. Each heading item is
            // keyed by its category, and groupBy yields each category once, so these keys never
            // collide.
            if (categoryFilter != SuggestionCategory.NONE) {
                item(key = categoryFilter) {
                    SuggestionCategoryRow(category = categoryFilter)
                }
            }
            // Suggestion rows carry no key, so Compose identifies them by position within the
            // list.
            itemsIndexed(suggestionsList) { listIndex, suggestion ->
                Column {
                    SuggestionTextRow(suggestion, usedQuery, onSuggestionClick)

                    // No divider after a group's last item, except in the last category
                    if (listIndex != suggestionsList.lastIndex || categoryFilter == lastCategory) {
                        // With a group of 2 followed by a group of 3 that is lastCategory, row 1
                        // gets a divider and row 2 does not, then all three rows of the last group
                        // do. If lastCategory has no suggestions, the final row shown has no
                        // divider.
                        SuggestionDivider()
                    }
                }
            }
        }
    }
}

@Composable
fun CyleRexSuggestionsScreenContent(
    suggestions: ImmutableList<Suggestion>,
    usedQuery: String,
    cyleRexUserInput: String,
    isDelivery: Boolean,
    showHeader: Boolean,
    onSuggestionClick: (Suggestion) -> Unit,
    onSeeAllResults: (String) -> Unit,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState()
) {
    Column(modifier = modifier
        .fillMaxSize()
        .background(JetTheme.colors.colorToken03))
    {
        // The header needs typed input, at least one suggestion and showHeader. The footer below
        // depends only on the input, so it can show above an empty list.
        if (cyleRexUserInput.isNotEmpty() && suggestions.items.isNotEmpty() && showHeader) {
            SuggestionHeader(isDelivery = isDelivery)
        }
        // weight(1f) gives the list the height left after the header and footer, so the footer
        // stays at the bottom while the list scrolls.
        CategorizedSuggestionsList(
            lazyListState = lazyListState,
            suggestions = suggestions,
            usedQuery = usedQuery,
            onSuggestionClick = onSuggestionClick,
            modifier = Modifier.weight(1f))
        if(cyleRexUserInput.isNotEmpty()) {
            SuggestionsFooter(cyleRexUserInput = cyleRexUserInput, onSeeAllResults = onSeeAllResults)
        }
    }
}

@Composable
fun SuggestionCategoryRow(category: SuggestionCategory) {
    SuggestionCategoryText(
        category = category,
        modifier = Modifier
            .fillMaxWidth()
            .background(JetTheme.colors.colorToken07)
            .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp)
    )
}

@Composable
private fun SuggestionCategoryText(category: SuggestionCategory, modifier: Modifier = Modifier) {
    // The NONE branch yields empty text. CategorizedSuggestionsList never builds a heading for
    // NONE, so that text is reached only when SuggestionCategoryRow is called directly.
    val text = when (category) {
        SuggestionCategory.RESTAURANT -> stringResource(RestaurantStringIds.place_suggestion_category)
        SuggestionCategory.CUISINE -> stringResource(RestaurantStringIds.category_suggestion_category)
        SuggestionCategory.DISH -> stringResource(RestaurantStringIds.item_suggestion_category)
        SuggestionCategory.NONE -> ""
    }
    Text(
        modifier = modifier,
        text = text,
        style = JetTheme.typography.colorToken17,
        color = JetTheme.colors.textPrimary
    )
}

@Composable
private fun SuggestionDivider(modifier: Modifier = Modifier) {
    // The Surface paints surfaceSubtle behind the divider line so that it matches the row
    // background.
    Surface(
        modifier = modifier,
        color = JetTheme.colors.surfaceSubtle
    ) {
        Divider()
    }
}

@Composable
fun SuggestionHeader(isDelivery: Boolean, modifier: Modifier = Modifier) {
    val iconDrawable = if (isDelivery) {
        painterResource(DrawableIds.ic_pie_travel_transport_bike)
    } else {
        painterResource(DrawableIds.ic_pie_restaurant_pick_up)
    }

    val headerMessage = if (isDelivery) {
        stringResource(RestaurantStringIds.suggestion_list_header_message_delivery)
    } else {
        stringResource(RestaurantStringIds.suggestion_list_header_message_collection)
    }
    // The 6dp padding sits outside the rounded highlight background and the 12dp padding sits
    // inside it. mergeDescendants turns icon and text into one accessibility node, and because the
    // icon has no description, only the message is read.
    Row(
        modifier = modifier
            .padding(6.dp)
            .fillMaxWidth()
            .background(JetTheme.colors.surfaceHighlight, ShapeScale.rounded)
            .padding(12.dp)
            .semantics(mergeDescendants = true) {},
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = iconDrawable,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(JetTheme.colors.iconPrimary)
        )

        Text(
            text = headerMessage,
            modifier = Modifier.padding(start = 12.dp),
            color = JetTheme.colors.textPrimary,
            style = JetTypography.colorToken06
        )
    }
}

@Composable
private fun SuggestionText(suggestion: Suggestion, usedQuery: String, modifier: Modifier = Modifier) {
    val html = highlightQuery(suggestion.suggestion, usedQuery)
    Text(
        modifier = modifier,
        text = html,
        style = JetTheme.typography.colorToken06,
        color = JetTheme.colors.textPrimary
    )
}

@Composable
fun SuggestionTextRow(suggestion: Suggestion, usedQuery: String, onSuggestionClick: (Suggestion) -> Unit) {
    SuggestionText(
        suggestion = suggestion,
        usedQuery = usedQuery,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSuggestionClick(suggestion) }
            .background(JetTheme.colors.surfaceSubtle)
            .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp)
    )
}

// Gives the part of the suggestion that matches the query its own font weight
private fun highlightQuery(suggestionName: String, usedQuery: String): AnnotatedString {
    // The whole name is wrapped in Bold, and only the matched span is switched back to Normal.
    val annotatedString = AnnotatedString.Builder()
    // Example: name "Pizza Hut" and query "hut" give index 6 and endIndex 9, producing bold "Pizza
    // ", normal "Hut" (in the name's own casing) and an empty bold tail. With no match the name is
    // all bold. With an empty query the index is 0, so the normal span is empty and all of the
    // text is bold.
    val index = suggestionName.indexOf(usedQuery, ignoreCase = true)

    annotatedString.withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
        if (index > -1) {
            val endIndex = index + usedQuery.length

            annotatedString.append(suggestionName.substring(startIndex = 0, endIndex = index))

            annotatedString.withStyle(style = SpanStyle(fontWeight = FontWeight.Normal)) {
                annotatedString.append(suggestionName.substring(startIndex = index, endIndex = endIndex))
            }

            annotatedString.append(suggestionName.substring(startIndex = endIndex, endIndex = suggestionName.length))
        } else {
            annotatedString.append(suggestionName)
        }
    }

    return annotatedString.toAnnotatedString()
}

@Composable
fun SuggestionsFooter(
    cyleRexUserInput: String,
    onSeeAllResults: (String) -> Unit) {
    val backgroundColor = JetTheme.colors.colorToken07
    // The message inserts the raw typed input into the string resource. The click passes that same
    // input on, not usedQuery.
    val footerMessage = stringResource(
        RestaurantStringIds.suggestion_list_footer_message, cyleRexUserInput)

    // The footer has a fixed 52dp height and is tagged so tests can find it. clickable comes after
    // background, so taps cover the full footer box.
    Box(modifier = Modifier
        .height(52.dp)
        .fillMaxWidth()
        .background(backgroundColor)
        .clickable { onSeeAllResults(cyleRexUserInput) }.testTag("suggestions_footer"),
        contentAlignment = Alignment.CenterStart){

        Text(modifier = Modifier.padding(start = 20.dp, end = 20.dp),
            text = footerMessage,
            style = JetTheme.typography.colorToken12,
            color = JetTheme.colors.textAction)
    }
}
