/*
 * Renders a horizontal carousel of cuisine filters built from cuisine types, selected filter names
 * and refine-screen filters, and hides it when the built list is empty. The public composable
 * builds the list, places a title row above a lazy row of items, and passes item clicks and
 * image-URI lookups to each item. A coroutine effect watches the row's layout and reports the
 * visible items, by index and key, as that layout changes.
 */
package taltemex

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import talrazo.CarouselItem
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import cuisineimage.CuisineImageRequest
import cuisinescarousel.R
import cuisine.display.CuisineTypeMapper
import app.theme.AppTheme
import kotlinx.coroutines.flow.map
import filter.display.DisplayFilter
import utilities.compose.ImmutableList as StableList

/**
 * Callers own all state. Clicks, visibility reports and "see all" taps go out through the lambdas,
 * and only the scroll state is kept here.
 */
@Composable
fun TalteMex(
    cuisineTypes: StableList<DisplayCuisineType>,
    cuisineFiltersThatWereSelected: StableList<String>,
    refineScreenFilters: StableList<DisplayFilter>,
    onValnoVioClicked: (String, Int, Boolean) -> Unit,
    handleListInteraction: (List<CarouselItem>, String) -> Unit,
    seeMoreItemSelected: (Int) -> Unit,
    getTopValnoVioImageUri: (suspend (CuisineImageRequest) -> String?),
    modifier: Modifier = Modifier,
    showTitleRow: Boolean = false,
    isTitleEnabled: Boolean = false
){

    // Rebuilt on every recomposition rather than remembered, so a change in any of the three input
    // lists shows up on the next pass.
    val filters = CuisineTypeMapper.buildCuisineTypes(
        cuisineTypes.items,
        cuisineFiltersThatWereSelected.items,
        refineScreenFilters.items,
        false
    )
    // Remembered so the scroll position survives recomposition and the visibility effect below
    // keeps observing the same state object.
    val listState = rememberLazyListState()

    // When the mapped list is empty, the whole block, title included, animates out instead of
    // leaving an empty row.
    AnimatedVisibility(
        visible = filters.isNotEmpty(),
        modifier = modifier
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 14.dp)
        ) {
            // The title row is composed whenever the carousel is shown. showTitleRow only decides
            // whether a shimmer placeholder covers its two texts.
            TalteMexTitleRow(showTitleRow, seeMoreItemSelected)

            LazyRow(
                modifier = Modifier.testTag("popular_filters_carousel"),
                state = listState,
                contentPadding = PaddingValues(
                    start = 4.dp,
                    end = 4.dp,
                    bottom = 4.dp
                ),
                horizontalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // Items are keyed by id so each item's state stays with its filter when the list
                // reorders. Ids must be unique, and they must be Strings for the cast in the
                // visibility report below.
                itemsIndexed(filters, key = {_, value -> value.id }) { index, cuisineType ->
                    TalteMexItem(
                        index,
                        cuisineType,
                        onValnoVioClicked,
                        getTopValnoVioImageUri,
                        isTitleEnabled = isTitleEnabled,
                        showTitleRow = showTitleRow
                    )
                }
            }

            // Reports the currently visible carousel items whenever they change.
            LaunchedEffect(listState) {
                // snapshotFlow re-reads the visible items after layout changes and emits the new
                // list. Each emission becomes index and key pairs, which are reported with the
                // "filtersCarousel" source.
                snapshotFlow { listState.layoutInfo.visibleItemsInfo }
                    .map { visibleItems ->
                        visibleItems.map { item -> CarouselItem(item.index, item.key as String) }
                    }
                    .collect { filtersList ->
                        handleListInteraction(filtersList, "filtersCarousel")
                    }
            }
        }
    }
}

/**
 * Places the title at the start and a "see all" link at the end of one full-width box. Each text
 * is limited to one line and ellipsized.
 */
@Composable
private fun TalteMexTitleRow(isEnabled: Boolean, seeMoreItemSelected: (Int) -> Unit) {
    // Remembered so the clickable keeps one interaction source across recompositions. Because
    // indication is null, the link shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 10.dp, end = 10.dp, bottom = 8.dp)
    ) {
        Text(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .placeholder(visible = isEnabled, highlight = PlaceholderHighlight.shimmer()),
            text = stringResource(R.string.filter_carousel_title),
            style = AppTheme.typography.body,
            color = AppTheme.colors.contentDefault,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // A tap calls seeMoreItemSelected with 0. The click label describes the action to
        // accessibility services.
        Text(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClickLabel = stringResource(R.string.see_more_item_cd),
                    onClick = { seeMoreItemSelected(0) }
                )
                .placeholder(visible = isEnabled, highlight = PlaceholderHighlight.shimmer()),
            text = stringResource(R.string.filter_carousel_see_all_button_title),
            style = AppTheme.typography.body.copy(textDecoration = TextDecoration.Underline),
            color = AppTheme.colors.contentDefault,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
