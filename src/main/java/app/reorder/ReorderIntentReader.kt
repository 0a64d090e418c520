/*
 * Groups stateless helpers for the reorder screen. Some read reorder inputs from the launching
 * Activity's intent. Others pass their arguments straight through to ReorderViewModelFactory and
 * ValidatedReorderParams.create, so callers can feed the intent values into those two.
 */
package app.reorder

import android.app.Activity
import app.basket5.BasketStorage
import app.reorder.params.ValidatedReorderParams
import app.reorder.viewmodel.ReorderViewModelFactory
import com.renvalio.basketapi.network.api.BasketService
import com.renvalio.navigation.destinations.reorder.ReorderDestination
import reorder.ReorderRepository

object ReorderIntentReader {

    fun createViewModelFactory(
        repository: ReorderRepository,
        basketService: BasketService,
        basketCache: BasketStorage,
    ): ReorderViewModelFactory =
        ReorderViewModelFactory(repository, basketService, basketCache)

    fun newDestination(
        restaurantId: String?,
        orderNumber: String?,
        orderId: String?,
        restaurantSeoName: String?,
        locationParams: ReorderDestination.LocationParams?,
    ): ValidatedReorderParams =
        ValidatedReorderParams.create(
            restaurantId,
            orderNumber,
            orderId,
            restaurantSeoName,
            locationParams
        )

    /**
     * Each query getter returns null when the intent has no data URI or the URI lacks the named
     * query parameter.
     */
    fun getOrderId(activity: Activity) = activity.intent.data?.getQueryParameter("orderId")
    fun getFriendlyOrderId(activity: Activity) = activity.intent.data?.getQueryParameter("friendlyOrderId")
    fun getRestaurantId(activity: Activity) = activity.intent.data?.getQueryParameter("restaurantId")
    fun getRestaurantSeoName(activity: Activity) = activity.intent.data?.getQueryParameter("restaurantSeoName")
    /**
     * Reads a Parcelable from the intent extras rather than the URI, so it is null when there are
     * no extras or no value under that key.
     */
    fun getLocationParams(activity: Activity): ReorderDestination.LocationParams? =
        activity.intent.extras?.getParcelable("com.renvalio.app.extras.LOCATION_PARAMS")
}
