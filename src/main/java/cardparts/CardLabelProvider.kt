/*
 * Builds two card labels that a card binder asks for separately. eta formats minutes from the
 * restaurant into a string resource, and tag picks one TagLabel. Either returns null when there is
 * nothing to show.
 */
package cardparts

import android.content.Context
import androidx.annotation.ColorInt
import colors.ColorParser
import com.renvalio.serp.R
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import eta.EtaOnCardsFeature

/**
 * The labels of a restaurant card: its delivery (else collection) time, and the first of its
 * tags by the server's priority, in the tag's own colours.
 */
class CardLabelProvider(
    private val etaOnCardsFeature: EtaOnCardsFeature,
    private val colorParser: ColorParser,
) {

    data class TagLabel(
        val text: String,
        @ColorInt val textColour: Int?,
        @ColorInt val backgroundColour: Int?,
    )

    fun eta(context: Context, restaurant: DisplayRestaurant): String? {
        if (!etaOnCardsFeature.isEnabled()) return null
        /**
         * Each bound falls back to collection on its own, so a delivery lower bound can pair with
         * a collection upper bound.
         */
        val from = restaurant.deliveryEtaMinutesLowerRange ?: restaurant.collectionEtaMinutesLowerRange
        val to = restaurant.deliveryEtaMinutesUpperRange ?: restaurant.collectionEtaMinutesUpperRange
        val approximate = restaurant.deliveryEtaMinutesApproximate ?: restaurant.collectionEtaMinutesApproximate
        return when {
            // A full range wins over the approximate value: from 20 and to 35 gives the range
            // string with 20 and 35, even when an approximate value exists.
            from != null && to != null -> context.getString(R.string.serp_list_card_eta_range, from, to)
            approximate != null -> context.getString(R.string.serp_list_card_eta, approximate)
            else -> null
        }
    }

    /**
     * Tags with no priority sort last as Int.MAX_VALUE. Blank or missing names are skipped, so the
     * first named tag in priority order is used.
     */
    fun tag(restaurant: DisplayRestaurant): TagLabel? =
        restaurant.tags
            .sortedBy { it.priority ?: Int.MAX_VALUE }
            .firstNotNullOfOrNull { tag ->
                tag.displayName?.takeIf { it.isNotBlank() }
                    ?.let { TagLabel(it, colorParser.parse(tag.colour), colorParser.parse(tag.backgroundColour)) }
            }
}
