/*
 * Draws the menu's offers section in the app theme, choosing the layout from the OfferResult: one
 * offer becomes a single padded card of capped width, several become a horizontally scrollable row
 * of cards. Each card receives its position index and the click callback, which takes an index and
 * the offer. Carousel lays out the row and itemPadding adds outer margins at its two ends.
 */
package menu.offers.carousel

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.res.Dimens
import app.theme.JetTheme
import offers.Offer
import offers.OfferResult
import utilities.compose.ImmutableList

@Composable
fun OffersCarousel(
    offersCarouselMode: OfferResult,
    modifier: Modifier = Modifier,
    handleClickOnCard: (Int, Offer) -> Unit
) {
    JetTheme {
        // animateContentSize animates the column's size when its content changes, for example
        // between one and several offers.
        Column(
            modifier = modifier
                .background(JetTheme.colors.background)
                .animateContentSize(),
        ) {
            when (offersCarouselMode) {
                is OfferResult.SingleOffer -> {
                    // The lone card always uses index 0 and gets 16dp on both sides, while
                    // carousel cards get outer padding only at the row's ends.
                    OfferCard(
                        offer = offersCarouselMode.offer,
                        offersCarouselMode = offersCarouselMode,
                        cardIndex = 0,
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .widthIn(max = dimensionResource(id = Dimens.status_and_offers_cards_width))
                            .fillMaxHeight()
                            .testTag("SINGLE_OFFER_TEST_TAG"),
                        handleClickOnCard = handleClickOnCard,
                    )
                }

                is OfferResult.MultipleOffers -> {
                    Carousel(
                        items = offersCarouselMode.offers,
                        offersCarouselMode,
                        handleClickOnCard = handleClickOnCard
                    )
                }
            }
        }
    }
}

@Composable
private fun Carousel(
    items: ImmutableList<Offer>,
    offersCarouselMode: OfferResult,
    modifier: Modifier = Modifier,
    handleClickOnCard: (Int, Offer) -> Unit
) {
    // Remembered so the scroll position survives recomposition.
    val scrollState = rememberScrollState()
    // The row is as tall as the tallest card's maximum intrinsic height, and cards sit 8dp apart.
    Row(
        modifier = modifier
            .horizontalScroll(scrollState)
            .height(IntrinsicSize.Max)
            .testTag("OFFERS_CAROUSEL_TEST_TAG"),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items.items.forEachIndexed { index, offer ->
            OfferCard(
                offer = offer,
                offersCarouselMode = offersCarouselMode,
                cardIndex = index,
                modifier = itemPadding(
                    modifier = Modifier,
                    index = index,
                    size = items.items.size
                ),
                handleClickOnCard = handleClickOnCard,
            )
        }
    }
}

// Outer padding for the first and last card of the carousel.
private fun itemPadding(modifier: Modifier, index: Int, size: Int): Modifier {
    // For 3 cards: index 0 gets start padding, index 1 none and index 2 end padding.
    val newModifier = when (index) {
        0 -> {
            modifier.padding(start = 16.dp)
        }

        // Checked after index 0, so with a size of 1 the only card gets start padding but no end
        // padding.
        size - 1 -> {
            modifier.padding(end = 16.dp)
        }

        else -> {
            // Middle cards get a new Modifier with no padding.
            Modifier
        }
    }
    return newModifier
}
