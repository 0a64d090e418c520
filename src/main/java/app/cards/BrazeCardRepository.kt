/*
 * Turns Braze content cards into the content-cards carousel section for rewards promotions. invoke
 * builds the section, and its flow fetches cards, keeps only those passing every extension check
 * below, maps each with mapCard, sorts by position from highest to lowest and emits at most ten.
 * When the feature flag is off, the section has an empty content flow. findCachedCard reads
 * Braze's cached cards without filtering.
 */
package app.cards

import auth.AuthStateProvider
import app.braze.fetchContentCards
import app.config.Country
import app.featureflags.RewardsPromotionsFeature
import app.promocard.Section
import app.promocard.SectionProvider
import app.promocard.SectionType
import com.braze.models.cards.Card
import com.braze.Braze
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow

class BrazeCardRepository(
    private val braze: Braze,
    private val countryCode: Country,
    private val authStateProvider: AuthStateProvider,
    private val rewardsPromotionsFeature: RewardsPromotionsFeature,
) : SectionProvider {

    /**
     * A card with no "platform" extra counts as Android, so only cards aimed at another platform
     * are dropped.
     */
    private fun Card.matchesPlatform(): Boolean =
        (extras["platform"] as? String ?: "android").equals("android", ignoreCase = true)

    @Suppress("unchecked_cast")
    private fun Card.matchesLoginOnly(): Boolean =
        authStateProvider.isLoggedIn().toString().let { loggedIn ->
            (extras["login_only"] as? String ?: loggedIn).equals(loggedIn, ignoreCase = true)
        }

    /**
     * A missing "country_code" matches every country; otherwise it must equal the Country enum
     * name, ignoring case.
     */
    private fun Card.matchesCountry(countryCode: String): Boolean =
        (extras["country_code"] as? String ?: countryCode).equals(countryCode, ignoreCase = true)

    @Suppress("unchecked_cast")
    private fun Card.matchesLocation(location: String): Boolean =
        (extras["card_location"] as? String)?.equals(location, ignoreCase = true) ?: false

    @Suppress("unchecked_cast")
    private fun Card.matchesCardType(cardTypes: Array<String>): Boolean =
        extras["card_type"] in cardTypes || extras["custom_card_type"] in cardTypes

    private fun List<Card>.filterCards(
        location: String,
        countryCode: String,
        cardTypes: Array<String>
    ): List<Card> {
        // A card must pass all five checks; the cheaper type and location checks run first and
        // short-circuit the rest.
        return filter { card ->
            card.matchesCardType(cardTypes) &&
                card.matchesLocation(location) &&
                card.matchesCountry(countryCode) &&
                card.matchesPlatform() &&
                card.matchesLoginOnly()
        }
    }

    /**
     * Searches only the cards Braze has already cached; a null cache is treated as empty, so the
     * result is null when nothing is cached.
     */
    fun findCachedCard(cardId: String): Card? {
        return braze.getCachedContentCards().orEmpty().find { it.id == cardId }
    }

    /**
     * The feature flag is read once, when the section is built, not each time the flow is
     * collected.
     */
    override fun invoke(): Section<*> {
        return Section.CarouselSection(
            id = SectionType.ContentCards.id,
            heading = "",
            content = if (rewardsPromotionsFeature.isEnabled()) flow {
                // Sorting after mapping uses the mapped position, so with positions 5, 0 and 9 the
                // order is 9, 5, 0 before the first ten are kept.
                emit(braze
                    .fetchContentCards(true)
                    .filterCards(
                        location = "REWARDS_PROMOTIONS",
                        countryCode = countryCode.name,
                        cardTypes = arrayOf(
                            "PROMO-CARD-1",
                            "PROMO-CARD-2",
                            "PROMO-CARD-3",
                            "PROMO-CARD-4",
                            "Promotion_Card_2",
                            "Voucher_Card_1"
                        )
                    )
                    .map { it.mapCard() }
                    .sortedByDescending { it.position }
                    .take(10))
            } else emptyFlow(),
            position = SectionType.ContentCards.position
        )
    }
}
