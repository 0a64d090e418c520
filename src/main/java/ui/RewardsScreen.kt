/*
 * Renders the rewards view model's state in a scaffold with a titled top bar. A loading or initial
 * state shows a centred spinner, and a signed-out state shows an error message with a retry
 * button. Otherwise the content's cards are built into a lazy list. Tiles and promotion cards are
 * drawn by their own composables, and every click goes back to the view model as a screen event
 * instead of being handled here.
 */
package ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.promocard.Card2
import app.promocard.Item
import app.promocard.PromoCard
import com.privomex.rewards.screen.RewardsViewModel
import com.privomex.rewards.screen.ScreenEvent
import com.privomex.rewards.screen.ScreenState
import rewards.R
import viewmodel.ViewModelFactory

/**
 * The rewards hub: the tiles (account credit, Jet Pay, stamp cards) and the promotion cards of
 * the view model's state, a spinner while it loads and a retry when nothing could be loaded.
 */
@Composable
fun RewardsScreen(
    viewModel: RewardsViewModel,
    scaffoldState: ScaffoldState,
    viewModelFactoryProvider: () -> ViewModelFactory,
) {
    // Collecting the state flow makes the screen recompose each time the view model emits a new
    // state.
    val state by viewModel.state.collectAsState()
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = { TopAppBar(title = { Text(stringResource(R.string.rewards_title)) }) },
    ) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            // Binding the state to current lets the Content branch smart-cast it for
            // RewardsContent, which a delegated property would not allow.
            when (val current = state) {
                ScreenState.Loading, is ScreenState.Initial ->
                    CircularProgressIndicator(Modifier.align(Alignment.Center))

                ScreenState.SignedOut -> Column(
                    modifier = Modifier.align(Alignment.Center).padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text(stringResource(R.string.rewards_shared_error_api_title), style = MaterialTheme.typography.h6)
                    Text(stringResource(R.string.rewards_shared_error_api_message))
                    // Retry only dispatches RetryClicked, and the view model decides what to load.
                    Button(onClick = { viewModel.dispatch(ScreenEvent.RetryClicked) }) {
                        Text(stringResource(R.string.rewards_shared_error_retry))
                    }
                }

                is ScreenState.Content -> RewardsContent(current, viewModel)
            }
        }
    }
}

@Composable
fun RewardsContent(state: ScreenState.Content, viewModel: RewardsViewModel) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The loop runs inside the LazyColumn's builder, so each card adds its own list entries in
        // the content's order instead of drawing anything itself.
        state.content.forEach { card ->
            when (card) {
                is Card2.TilesCard -> items(card.content) { tile ->
                    RewardsTile(tile, viewModel)
                }

                is Card2.CarouselCard -> {
                    // A carousel with no cards adds neither a heading nor entries.
                    if (card.content.isNotEmpty()) item { SectionHeading(card.heading) }
                    items(card.content) { promoCard -> RewardsPromoCard(promoCard, viewModel) }
                }

                is Card2.StaticCard -> {
                    // A static card always adds its heading entry, which SectionHeading leaves
                    // blank when the heading is empty.
                    item { SectionHeading(card.heading) }
                    item { RewardsPromoCard(card.content, viewModel) }
                }
            }
        }
    }
}

@Composable
private fun SectionHeading(heading: String) {
    // An empty heading emits no text.
    if (heading.isNotEmpty()) {
        Text(heading, style = MaterialTheme.typography.h6, modifier = Modifier.padding(horizontal = 16.dp))
    }
}

@Composable
private fun RewardsTile(tile: Item, viewModel: RewardsViewModel) {
    // The formatter turns the credit and balance amounts into display text for the two money
    // tiles.
    val money = viewModel.getMoneyFormatter()
    // Each tile type yields a title and value pair. The three stamp card types share the stamp
    // page title and differ only in the value, for example the completed count or the progress
    // placed into their strings.
    val (title, value) = when (tile) {
        is Item.AccountCreditItem ->
            stringResource(R.string.main_settings_item_account_credit) to money.formatMoney(tile.availableCredit)
        is Item.LanraLiaItem ->
            stringResource(R.string.rewards_tile_jet_pay) to money.formatMoney(tile.availableBalance)
        is Item.StatusItem.RewardsItem ->
            stringResource(R.string.stamp_main_page_title) to stringResource(R.string.rewards_tile_stamp_card_rewards, tile.completedCount)
        is Item.StatusItem.InProgressItem ->
            stringResource(R.string.stamp_main_page_title) to stringResource(R.string.rewards_tile_stamp_cards_in_progress, tile.progress)
        is Item.StatusItem.GeneralInfoItem ->
            stringResource(R.string.stamp_main_page_title) to stringResource(R.string.stamp_help_page_title)
    }
    // Tapping the card sends the tile itself, so the view model can tell which tile was chosen.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clickable { viewModel.dispatch(ScreenEvent.TileClicked(tile)) },
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(title, style = MaterialTheme.typography.subtitle1)
            Text(value, style = MaterialTheme.typography.h6)
        }
    }
}

@Composable
private fun RewardsPromoCard(card: PromoCard, viewModel: RewardsViewModel) {
    // Each promo card type is matched to take its title and subtitle.
    val (title, subtitle) = when (card) {
        is PromoCard.BasicPromoCard -> card.title to card.subtitle
        is PromoCard.PromoCard2 -> card.title to card.subtitle
        is PromoCard.PromoCard3 -> card.title to card.subtitle
        is PromoCard.PromoCard4 -> card.title to card.subtitle
    }
    // The click sends the whole card as DisplayCardClick, and the view model handles what follows.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clickable { viewModel.dispatch(ScreenEvent.DisplayCardClick(card)) },
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(title, style = MaterialTheme.typography.subtitle1)
            // The subtitle line is left out entirely when the card has none.
            subtitle?.let { Text(it) }
        }
    }
}
