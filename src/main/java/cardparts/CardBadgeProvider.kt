package cardparts

import android.content.Context
import com.renvalio.serp.R
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

/**
 * The badge of a restaurant card: sponsored before new; none for any other restaurant.
 */
class CardBadgeProvider {
    fun badge(context: Context, restaurant: DisplayRestaurant): String? = when {
        restaurant.isSponsored -> context.getString(R.string.restaurant_card_sponsored)
        restaurant.isNew -> context.getString(R.string.new_label)
        else -> null
    }
}
