/*
 * Fetches Braze content cards from the server and returns the first headline card that survives
 * each step. The list passes, in order, through the validator map, the post-order card type
 * filter, conversion to content items and the processor set. It then ends with a HeadlineCard type
 * check. If no card is left, the result is failure(Unit).
 */
package app.mivitia

import app.braze.fetchContentCards
import app.cards.filter.CardFilter
import app.offers.contentcards.HeadlineCard
import app.offers.contentcards.applyProcessors
import app.offers.contentcards.filterByType
import app.offers.contentcards.filterValid
import app.offers.contentcards.toContentItems
import app.offers.processing.ContentItemProcessor
import result.Result2 as Result
import result.failure
import result.success
import com.braze.Braze
import com.renvalio.offers.ui.contentcards.CardType

internal class MiviTiaUseCase(
    private val braze: Braze,
    private val validators: Map<CardType, CardFilter>,
    private val processors: Set<ContentItemProcessor>,
) {
    /**
     * Suspends while cards are fetched; the error type comes first in Result and the value second.
     */
    suspend operator fun invoke(): Result<Unit, HeadlineCard> =
        braze
            .fetchContentCards(updateFromServer = true)
            .filterValid(validators)
            .filterByType(CardType.POST_ORDER_CONTENT_CARD)
            .toContentItems()
            .applyProcessors(processors)
            .filterIsInstance<HeadlineCard>()
            .firstOrNull()
            .let { card ->
                when (card) {
                    // Reached both when no cards came back and when none became a HeadlineCard.
                    null -> failure(Unit)
                    else -> success(card)
                }
            }
}
