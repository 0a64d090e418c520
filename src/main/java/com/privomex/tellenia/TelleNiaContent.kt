/*
 * Draws the stamp cards tab from a TelleNiaTabArg, which supplies both card lists, the formatter,
 * the callbacks and the view model. Every card tap goes through one handler, which dispatches an
 * event and then navigates. The remembered list state drives the LazyColumn and also feeds a flow
 * that reports the visible rows. Both sections reuse the same header and row composables and
 * differ only in the content slot under the restaurant name.
 */
package com.privomex.tellenia

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.howitworks.InProgressLightning
import app.howitworks.RewardLightning
import app.howitworks.TelleNiaTabArg
import app.howitworks.clickable
import app.tellenia.R
import app.theme.AppTheme
import data.stampcard.DisplayStampCard
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

/**
 * The stamp cards tab: the rewards earned, then the cards still collecting stamps, each under its
 * restaurant's name, with a header per section that has cards. A card opens its restaurant. The
 * rows on screen (headers included) are reported to the view model for impression tracking.
 */
@Composable
fun TelleNiaContent(arg: TelleNiaTabArg) {
    val listState = rememberLazyListState()
    // The time the cards were first drawn; a selection reports how long they were on screen.
    val renderedAt = remember { arg.now() }
    // Shared by every row: the handler dispatches the selection with the one remembered renderedAt
    // before arg.onStampCardClick runs.
    val onCardClick = { card: DisplayStampCard<*> ->
        arg.viewModel.dispatch(TelleNiaEvent.StampCardSelected(card, renderedAt))
        arg.onStampCardClick(card)
    }

    LazyColumn(
        state = listState,
        modifier = Modifier
            .fillMaxSize()
            .testTag("tellenia_list"),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // A section is emitted only when its list has cards, so no header stands alone. Row
        // indices count headers and the footer: with two rewards and three in-progress cards, 0 is
        // a header, 1–2 are rewards, 3 is the second header, 4–6 are cards and 7 is the footer.
        if (arg.reward.items.isNotEmpty()) {
            item { SectionHeader(R.string.stamp_cards_rewards_header) }
            items(arg.reward.items) { card ->
                StampCardRow(card, onCardClick) {
                    RewardLightning(card.data.value, card.data.expiryDate, arg.moneyFormatter)
                }
            }
        }
        if (arg.inProgress.items.isNotEmpty()) {
            item { SectionHeader(R.string.stamp_cards_in_progress_header) }
            items(arg.inProgress.items) { card ->
                StampCardRow(card, onCardClick) {
                    InProgressLightning(card.data.stampCount, card.data.currentValue, arg.moneyFormatter)
                }
            }
        }
        // The footer is always the last row. The find-restaurants button shows only when there is
        // a serpDestination, and the terms link always shows.
        item {
            Column(modifier = Modifier.fillMaxWidth()) {
                arg.serpDestination?.let { destination ->
                    OutlinedButton(onClick = { arg.onOpenSerpClick(destination) }, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.stamp_cards_find_restaurants))
                    }
                }
                TextButton(onClick = arg.onTermsAndConditionsClick) {
                    Text(stringResource(R.string.stamp_cards_terms_and_conditions))
                }
            }
        }
    }

    // The effect is keyed to the remembered listState, so it starts once and is not relaunched on
    // recomposition. snapshotFlow re-reads the visible items whenever the layout changes, and an
    // empty layout maps to null and is dropped. distinctUntilChanged sends VisibleRangeChanged
    // only when the first or last index changes, so a scroll from 0..4 to 1..5 sends one event,
    // not one per frame.
    LaunchedEffect(listState) {
        snapshotFlow {
            listState.layoutInfo.visibleItemsInfo
                .takeIf { it.isNotEmpty() }
                ?.let { it.first().index..it.last().index }
        }
            .filterNotNull()
            .distinctUntilChanged()
            .collect { arg.viewModel.dispatch(TelleNiaEvent.VisibleRangeChanged(it)) }
    }
}

/**
 * The 8dp top padding adds to the list's 12dp spacing, which sets headers further from the row
 * above.
 */
@Composable
private fun SectionHeader(@StringRes title: Int) {
    Text(
        text = stringResource(title),
        modifier = Modifier.padding(top = 8.dp),
        color = AppTheme.colors.textDefault,
        style = AppTheme.typography.title
    )
}

/**
 * The whole column is the tap target. onClickLabel gives screen readers the restaurant name, and
 * the test tag uses restaurantId so tests can find one card. content is drawn under the name.
 */
@Composable
private fun StampCardRow(
    card: DisplayStampCard<*>,
    onClick: (DisplayStampCard<*>) -> Unit,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClickLabel = card.restaurantName) { onClick(card) }
            .testTag("stamp_card_${card.restaurantId}"),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = card.restaurantName,
            color = AppTheme.colors.textDefault,
            style = AppTheme.typography.body
        )
        content()
    }
}
