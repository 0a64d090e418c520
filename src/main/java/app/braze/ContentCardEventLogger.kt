/*
 * Reports problem content cards to the kirk logger. Each public report method sends a message,
 * plus optional extra fields, through one shared path. A set of card ids, kept for the life of the
 * instance, makes each id log at most once, whatever the message.
 */
package app.braze

import com.braze.models.cards.Card
import kirk.events.LogEvent
import kirk.logging.KirkLogger

class ContentCardEventLogger(
    private val kirk: KirkLogger,
    private val getCardId: (Card) -> String = Card::contentCardId,
) {

    /**
     * Entries are only ever added, so the set grows with each distinct card id reported.
     */
    private val loggedCardIds = mutableSetOf<String>()

    private fun logCardEvent(
        card: Card,
        message: String,
        extras: (HashMap<String, Any?>) -> Unit = {},
    ) {
        // takeUnless yields null for an id already seen, which skips the rest of the chain.
        // Otherwise the id is recorded before the event is built, so a later report for the same
        // card logs nothing, even with another message.
        getCardId(card).takeUnless { it in loggedCardIds }?.also { loggedCardIds.add(it) }?.run {
            LogEvent().apply {
                fields["ContentCardId"] = this@run
                fields["Module"] = "Offers"
                fields["CardType"] = card.javaClass.simpleName
                fields["CardDomainType"] = card.extras["custom_card_type"] ?: "Unknown"
                fields["CardBrazeType"] = card.cardType.name
                fields["Message"] = message
                // Runs after the defaults, so a caller's lambda can add fields or overwrite those
                // set above.
                extras(fields)
            }.also(kirk::log)
        }
    }

    fun reportUnsupportedCardType(card: Card) {
        logCardEvent(card, "Unsupported card type.")
    }

    fun reportUnresolvableDeeplink(card: Card) {
        logCardEvent(card, "Deeplink is not resolvable.") {
            it["SuspiciousDeeplink"] = card.url
        }
    }

    fun reportInvalidDeeplink(card: Card) {
        logCardEvent(card, "Deeplink is invalid.") {
            it["SuspiciousDeeplink"] = card.url ?: "null"
        }
    }

    fun reportSuspiciousDeeplink(card: Card) {
        logCardEvent(card, "Deeplink contains suspicious literals.") {
            it["SuspiciousDeeplink"] = card.url
        }
    }
}
