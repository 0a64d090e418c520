/*
 * Maps raw Braze cards to typed content items and back, and filters cards by type or by per-type
 * validators. Items are built per card type, collapsed to one per deduplication key, then run
 * through a processor chain that can rewrite or drop each one.
 */
package app.offers.contentcards

import app.cards.filter.CardFilter
import app.offers.processing.ContentItemProcessor
import com.braze.models.cards.Card
import com.braze.models.cards.ShortNewsCard
import com.braze.models.cards.TextAnnouncementCard
import com.renvalio.offers.ui.contentcards.CardType as ContentCardType

internal fun Iterable<Card>.toContentItems(): List<ContentCardItem> {
    val cards = mapNotNull { it.toContentItem() }

    return cards
        .groupBy { it.deduplicationKey }
        .mapNotNull {
            // Groups are never empty, and minOrNull keeps the smallest by compareTo: a numeric
            // order beats none, a lower order wins, and ties go to the newest card, so orders 5
            // and 2 keep the card with order 2.
            it.value.minOrNull()
        }
}

internal fun Iterable<ContentCardItem>.applyProcessors(
    processors: Set<ContentItemProcessor>
): List<ContentCardItem> {
    // Processors run in the set's iteration order; a null result skips the rest and drops the
    // item.
    return mapNotNull { content ->
        processors.fold<ContentItemProcessor, ContentCardItem?>(content) { acc, processor -> acc?.let(processor::process) }
    }
}

internal fun Iterable<Card>.filterByType(type: ContentCardType): List<Card> {
    return filterByTypes(setOf(type))
}

internal fun Iterable<Card>.filterByTypes(types: Set<ContentCardType>): List<Card> {
    return filter { card ->
        val type = ContentCardType.fromCard(card)
        type in types
    }
}

internal fun Card.toContentItem(): ContentCardItem? {
    return when {
        this !is TextAnnouncementCard && this !is ShortNewsCard -> null
        else -> when (ContentCardType.fromCard(this)) {
            ContentCardType.VOUCHER -> VoucherCard(this)
            ContentCardType.PROMOTION_1 -> ImageCard(this)
            ContentCardType.PROMOTION_2 -> IconImageCard(this)
            ContentCardType.RESTAURANT_FTC_OFFER -> RestaurantCard(this)
            ContentCardType.TERMS_AND_CONDITIONS -> EmptyCard(this)
            ContentCardType.TERMS_AND_CONDITIONS_V2 -> EmptyCard(this)
            ContentCardType.SECTION_HEADER -> ColoredCard(this)
            ContentCardType.ANNIVERSARY -> ImageContentItem(this)
            ContentCardType.POST_ORDER_CONTENT_CARD -> HeadlineCard(this)
            else -> null
        }
    }
}

internal fun Iterable<ContentCardItem>.unwrapCards(): List<Card> {
    return this.filterNotNull().map { it.card }
}

internal fun Iterable<Card>.filterValid(validators: Map<ContentCardType, CardFilter>): List<Card> {
    return filter { card ->
        val type = ContentCardType.fromCard(card)
        // getValue throws NoSuchElementException for a type missing from the map, so every type
        // present needs a validator.
        val validator = validators.getValue(type)
        validator.matches(card)
    }
}
