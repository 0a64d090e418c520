package app.zallefen

import app.basket4.Basket
import com.renvalio.activebasketfinder.network.model.Restaurant

/**
 * The open basket as the finder sees it: none, or a basket with the restaurant it belongs to.
 */
sealed class ZalleFenData {
    object Empty : ZalleFenData()

    data class Loaded(
        val basket: Basket,
        val restaurant: Restaurant
    ) : ZalleFenData()
}
