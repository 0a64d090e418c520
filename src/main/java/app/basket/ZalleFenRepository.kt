/*
 * Turns the basket state stream into outcomes that carry the basket with its restaurant info. It
 * caches the last fetched restaurant, so info is refetched only when the basket's restaurant
 * changes. getZalleFen first loads the basket if the state is empty, then maps each state: an
 * empty basket yields Empty, and a loaded basket that is not valid yields a failure. It also
 * removes unavailable products, and deletes the whole basket when the user started a group order.
 */
package app.basket

import app.zallefen.ZalleFenData
import app.zallefen.RestaurantData
import app.basket5.BasketRepository
import app.basket5.BasketStorage
import app.basketmode.BasketMode
import app.basket4.Basket
import app.basket4.ParticipantRole
import app.basket4.groupRole
import app.basket3.BasketState
import app.basket3.BasketStateHolder
import app.basketsummary.BasketSummaryCounter
import result.Result2 as Outcome
import result.ResultFactory
import com.renvalio.activebasketfinder.network.model.Restaurant
import com.renvalio.activebasketfinder.network.model.RestaurantInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ZalleFenRepository(
  private val basketRepository: BasketRepository,
  private val restaurantInfoRepository: RestaurantInfoRepository,
  private val basketDataProvider: BasketStateHolder,
  private val basketCache: BasketStorage
) {

  /**
   * Placeholder with an empty id until the first valid basket's restaurant info is fetched.
   * isZalleFenEmpty checks for that empty id.
   */
  private var zalleFen: RestaurantData = RestaurantData(createEmptyRestaurant())

  private fun createEmptyRestaurant(): Restaurant {
    return Restaurant("", RestaurantInfo("", "", null))
  }

  private suspend fun getZalleFenIfBasketIsValid(basket: Basket): Outcome<Unit, ZalleFenData.Loaded> {
    return if (!isBasketValid(basket)) {
      ResultFactory.failure(Unit)
    } else {
      // The !! holds because isBasketValid has already checked that the SEO name is non-null; any
      // fetch failure collapses to a Unit failure.
      when (val restaurantInfo = restaurantInfoRepository.getRestaurantInfo(basket.restaurantSeoName!!)) {
        is Outcome.Failure -> ResultFactory.failure(Unit)
        is Outcome.Success -> ResultFactory.success(createZalleFenData(basket, restaurantInfo.value))
      }
    }
  }

  /**
   * A basket is valid when it has a restaurant SEO name, a summary count above zero and a service
   * type other than dineIn, in any letter case.
   */
  private fun isBasketValid(basket: Basket): Boolean {
    return basket.restaurantSeoName != null &&
      BasketSummaryCounter.count(basket.basketSummary) > 0 &&
      isNotDineIn(basket)
  }

  private fun createZalleFenData(basket: Basket, restaurant: Restaurant) =
    ZalleFenData.Loaded(basket, restaurant)

  private fun isZalleFenEmpty(): Boolean = zalleFen.restaurant.id.isEmpty()

  /**
   * Compares against the cached restaurant's SEO name, so a basket from another restaurant
   * triggers a refetch.
   */
  private fun isBasketNotActive(basket: Basket): Boolean = basket.restaurantSeoName != zalleFen.restaurant.info.seoName

  private fun isNotDineIn(basket: Basket): Boolean = !basket.serviceType.equals("dineIn", ignoreCase = true)

  private fun isInitiatorOfGroup(zalleFenData: BasketState): Boolean {
    return zalleFenData is BasketState.LoadedBasketState &&
      zalleFenData.basket.basketMode == BasketMode.GROUP &&
      zalleFenData.basket.groupSummary?.groupRole() == ParticipantRole.INITIATOR
  }

  suspend fun removeUnavailableProducts(
    productIdsToRemove: List<String>,
    dealProductIdsToRemove: List<String>
  ) {
    // A group initiator's basket is deleted outright instead of having items removed.
    if (isInitiatorOfGroup(basketDataProvider.state.value)) {
      basketRepository.deleteBasket()
    } else {
      basketRepository.removeItem(productIdsToRemove, dealProductIdsToRemove)
    }
  }

  suspend fun getZalleFen(): Flow<Outcome<Unit, ZalleFenData>> {
    // Starts a basket load for the stored basket mode so the state can leave Empty; the flow is
    // returned either way.
    if (basketDataProvider.state.value is BasketState.EmptyBasketState) basketRepository.getBasket(basketCache.getBasketMode())

    return basketDataProvider.state.map { basketState ->
      when (basketState) {
        is BasketState.EmptyBasketState -> ResultFactory.success(ZalleFenData.Empty)
        is BasketState.LoadedBasketState -> {
          // Restaurant info is only fetched again when the basket belongs to another restaurant
          if (isZalleFenEmpty() || isBasketNotActive(basketState.basket)) {
            // Only a successful fetch updates the cache; after a failure the condition still
            // holds, so the next emission fetches again.
            getZalleFenIfBasketIsValid(basketState.basket).tapOnSuccess {
              zalleFen = zalleFen.copy(restaurant = it.restaurant)
            }
          } else {
            ResultFactory.success(
              createZalleFenData(basketState.basket, zalleFen.restaurant)
            )
          }
        }
      }
    }
  }
}
