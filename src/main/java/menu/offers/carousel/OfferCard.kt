package menu.offers.carousel

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.JetTheme
import offers.Offer
import offers.OfferResult

/**
 * One offer's card: its text, in a bordered card. A tap reports the card's position and its offer.
 * A single offer's card takes the text on as many lines as it needs; a carousel card keeps to two.
 */
@Composable
fun OfferCard(
    offer: Offer,
    offersCarouselMode: OfferResult,
    cardIndex: Int,
    modifier: Modifier = Modifier,
    handleClickOnCard: (Int, Offer) -> Unit
) {
    Card(
        modifier = modifier.clickable { handleClickOnCard(cardIndex, offer) },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = JetTheme.colors.background),
        border = BorderStroke(1.dp, Color(0xFFDBD9D7)),
    ) {
        Text(
            text = offer.text,
            maxLines = if (offersCarouselMode is OfferResult.MultipleOffers) 2 else Int.MAX_VALUE,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        )
    }
}
