/*
 * Keeps the current basket's identifiers in private shared preferences and derives the basket mode
 * from them. saveBasket writes the keys, getMetaData reads them back, and both mode methods read
 * through getMetaData. clear removes the same five keys and also resets the in-memory
 * BasketStateHolder to empty.
 */
package app.basket5

import android.app.Application
import android.content.Context
import app.basket3.BasketState
import app.basket3.BasketStateHolder
import app.basketmode.BasketMode

class BasketStorage(
    application: Application,
    private val basketDataProvider: BasketStateHolder
) {

    private val preferences =
        application.getSharedPreferences("basketapi", Context.MODE_PRIVATE)

    /**
     * apply updates the in-memory preferences at once and writes to disk later, so a following
     * getMetaData already sees nulls.
     */
    fun clear() {
        preferences.edit()
            .remove("basket_id")
            .remove("restaurant_seo_name")
            .remove("basket_service_type")
            .remove("basket_menu_group_id")
            .remove("basket_group_ordering_id")
            .apply()
        // Resets the shared in-memory state as well, which keeps it consistent with the emptied
        // preferences.
        basketDataProvider.setState(BasketState.EmptyBasketState)
    }

    fun getMetaData(): BasketMetaData = BasketMetaData(
        basketId = preferences.getString("basket_id", null),
        restaurantSeoName = preferences.getString("restaurant_seo_name", null),
        serviceType = preferences.getString("basket_service_type", null),
        menuGroupId = preferences.getString("basket_menu_group_id", null),
        valviVanId = preferences.getString("basket_group_ordering_id", null)
    )

    // A stored group ordering id means the basket belongs to a group order.
    fun getBasketMode(): BasketMode {
        val metaData = getMetaData()
        return if (metaData.valviVanId != null) BasketMode.GROUP else BasketMode.NONE
    }

    fun resolveBasketMode(
        restaurantSeoName: String,
        menuGroupId: String,
        serviceType: String
    ): BasketMode {
        val metaData = getMetaData()
        // Group mode needs a stored group id and a case-insensitive match on all three fields, so
        // a stored "Pizza-Town" matches "pizza-town". A missing stored field fails the match,
        // because the arguments are non-null.
        return if (metaData.valviVanId != null &&
            metaData.restaurantSeoName.equals(
                restaurantSeoName,
                ignoreCase = true
            ) &&
            metaData.menuGroupId.equals(
                menuGroupId,
                ignoreCase = true
            ) &&
            metaData.serviceType.equals(serviceType, ignoreCase = true)
        ) {
            BasketMode.GROUP
        } else {
            BasketMode.NONE
        }
    }

    fun saveBasket(
        basketId: String,
        restaurantSeoName: String?,
        serviceType: String,
        menuGroupId: String,
        valviVanId: String? = null
    ) {
        // A null valviVanId removes the stored key, so getBasketMode then returns NONE.
        preferences.edit()
            .putString("basket_id", basketId)
            .putString("restaurant_seo_name", restaurantSeoName)
            .putString("basket_service_type", serviceType)
            .putString("basket_menu_group_id", menuGroupId)
            .putString("basket_group_ordering_id", valviVanId)
            .apply()
    }
}
