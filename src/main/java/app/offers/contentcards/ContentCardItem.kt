package app.offers.contentcards

import app.crashreport.CrashLogger
import com.braze.models.cards.Card
import com.google.gson.Gson

sealed class ContentCardItem(val card: Card) : Comparable<ContentCardItem> {
    open val label: String? = null

    /**
     * Identity is the card id alone; equals and hashCode use nothing else.
     */
    val cardId: String = card.id

    open val read: Boolean = false

    // the checksum of the card id
    private val checksum: Long = computeChecksum()

    // the timestamp of when the card was created
    private val createdAt: Long = card.created

    // the URL of a cards deep link
    val url: String = card.url ?: ""

    // the title of the card
    val title: String = title(card)

    // the description of the card
    val description: String = description(card)

    // the third line of the card
    val line3: String? = card.extras["line_3"]

    // the fourth line of the card
    val line4: String? = card.extras["line_4"]

    // the position of the card as defined by Braze
    val order: String? = card.extras["order"]

    val offerAuthRequired: String? = card.extras["offer_auth_required"]

    // the position of the card as defined by Braze
    val location: String? = card.extras["location"]

    /**
     * Cards with no key and the same title are merged as duplicates.
     */
    val deduplicationKey: String = card.extras["deduplication_key"] ?: title

    /**
     * Only the exact strings "true" or "false" are parsed; anything else, or a missing extra,
     * leaves the card visible.
     */
    val visible: Boolean = card.extras["is_visible"]?.toBooleanStrictOrNull() ?: true

    /**
     * Reads cardId, so checksum must stay declared after cardId or it runs before cardId is set.
     * Each char is weighted by its index, so "ab" gives 97*0 + 98*1 = 98.
     */
    private fun computeChecksum(): Long {
        var checksum = 0L
        var i = 0
        cardId.toCharArray().forEach { checksum += it.toLong() * i++ }
        return checksum
    }

    override fun compareTo(other: ContentCardItem): Int {
        // A non-numeric order counts as no order.
        with(order?.toIntOrNull()) {
            val otherOrder = other.order?.toIntOrNull()
            // Lower order sorts first, cards without an order sort after ordered ones, and ties
            // (both missing included) put the newest card first.
            return if (this == otherOrder) {
                // compare against date since we have a draw in the order field
                other.createdAt.compareTo(createdAt)
            } else if (this == null) {
                // we lose because we have no order defined but we got the same position
                // as the other card - move other ahead of us in the list
                1
            } else if (otherOrder == null) {
                // we win because we have no order defined but we got the same position
                // as the other card - move us ahead of the other card in the list
                -1
            } else {
                // compare against order since we have different ones set
                compareTo(otherOrder)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Different subclasses with the same card id are not equal.
        if (javaClass != other?.javaClass) return false
        return cardId == (other as ContentCardItem).cardId
    }

    override fun hashCode(): Int {
        return cardId.hashCode()
    }

    fun parseDisplayTimes(gson: Gson, crashLogger: CrashLogger): OfferDisplayTimes {
        // A missing extra parses to empty display times, which count as always open.
        return parseOfferDisplayTimes(gson, crashLogger, card.extras["display_times_json"])
    }
}
