/*
 * Maps each basket result from the repository's flow into a BravaNiaResult and keeps
 * ZalleFenStateManager in step with it. A repository failure clears the stored state and emits a
 * failure. An empty basket clears the state and emits a success built from what is left. A loaded
 * basket first gets a query, which is either reused from the stored state or built from the most
 * recent search. The basket is then written into the state manager and mapped to a result. The
 * query is chosen before the state is written, so the restaurant comparison sees the previous
 * basket, not the incoming one.
 */
package app.zallefen

import app.address.hasValidLocation
import app.basket.ZalleFenRepository
import app.basketsummary.BasketSummaryCounter
import result.Result2
import result.ResultFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import location.search.migration.GetMostRecentSearchUseCase

class ShowZalleFenUseCase(
    private val zalleFenRepository: ZalleFenRepository,
    private val zalleFenStateManager: ZalleFenStateManager,
    private val getMostRecentSearchUseCase: GetMostRecentSearchUseCase
) {
    private suspend fun getZalleFenQuery(
        zalleFen: ZalleFenData.Loaded,
        host: BasketScreenSource
    ): ZalleFenQuery? {
        // With no recent search there is no location to build a query from. Returning null makes
        // handleValueZalleFen emit a failure without touching the stored state.
        val address = getMostRecentSearchUseCase() ?: return null
        // This compares against the stored state before pushZalleFenState overwrites it. If stored
        // seoName is "a" and incoming is "a", the stored query is reused and the host argument is
        // ignored; if incoming is "b", a fresh query with this host is built.
        val shouldUseExistingState = !isBasketChanged(zalleFen)
        return if (shouldUseExistingState) {
            zalleFenStateManager.state().zalleFenQuery
        } else {
            ZalleFenQuery(
                host = host,
                locationInfo = LocationInfo(
                    areaId = address.postcode,
                    latitude = if (address.hasValidLocation()) {
                        address.latitude
                    } else {
                        null
                    },
                    longitude = if (address.hasValidLocation()) {
                        address.longitude
                    } else {
                        null
                    },
                    isSearchLocation = true // data is coming from the search repository.
                )
            )
        }
    }

    /**
     * Dispatches on the basket variant; this runs only for successful repository emissions.
     */
    private suspend fun chooseBasketResult(
        zalleFen: ZalleFenData,
        host: BasketScreenSource
    ): Result2<Unit, BravaNiaResult> {
        return when (zalleFen) {
            is ZalleFenData.Loaded -> handleValueZalleFen(zalleFen, host)
            is ZalleFenData.Empty -> buildEmptyBasketResult()
        }
    }

    /**
     * The state is cleared before it is read, so the returned result carries whatever clear()
     * leaves behind, including hide.
     */
    private fun buildEmptyBasketResult(): Result2<Unit, BravaNiaResult> {
        zalleFenStateManager.clear()
        with(zalleFenStateManager.state()) {
            return ResultFactory.success(
                BravaNiaResult(
                    zalleFenQuery = zalleFenQuery,
                    restaurant = restaurant,
                    numberOfItems = numberOfItems,
                    basketSubtotal = basketSubtotal,
                    hide = hide
                )
            )
        }
    }

    private suspend fun handleValueZalleFen(
        zalleFen: ZalleFenData.Loaded,
        host: BasketScreenSource
    ): Result2<Unit, BravaNiaResult> {
        val zalleFenQuery = getZalleFenQuery(zalleFen, host)
        // A null query returns a failure before pushZalleFenState runs, so the stored state keeps
        // the previous basket.
        return if (zalleFenQuery == null) ResultFactory.failure(Unit)
        else {
            pushZalleFenState(zalleFen, zalleFenQuery)
            buildBasketResult(zalleFen, zalleFenQuery)
        }
    }

    /**
     * The basket counts as changed whenever the stored restaurant's seoName differs from the
     * incoming basket's restaurantSeoName, including when no basket has been stored yet and the
     * names differ.
     */
    private fun isBasketChanged(zalleFen: ZalleFenData.Loaded) =
        zalleFenStateManager.state().restaurant.seoName != zalleFen.basket.restaurantSeoName

    private fun buildBasketResult(
        zalleFen: ZalleFenData.Loaded,
        zalleFenQuery: ZalleFenQuery
    ) = ResultFactory.success(
        BravaNiaResult(
            zalleFenQuery = zalleFenQuery,
            restaurant = zalleFen.restaurant.toDomainRestaurant(),
            numberOfItems = BasketSummaryCounter.count(zalleFen.basket.basketSummary),
            basketSubtotal = zalleFen.basket.basketSummary.basketTotals.subTotal,
            hide = zalleFenStateManager.state().hide
        )
    )

    /**
     * The service charge is the sum of adjustmentValue over adjustments whose type is
     * "ServiceCharge" in any letter case. For example, ServiceCharge 0.50 plus servicecharge 0.25
     * gives 0.75, a Discount entry is skipped, and with no match the sum is zero. hide is copied
     * from the current state, so this update leaves it unchanged.
     */
    private fun pushZalleFenState(
        zalleFen: ZalleFenData.Loaded,
        zalleFenQuery: ZalleFenQuery
    ) {
        zalleFenStateManager.update(
            ZalleFenStateManager.Update(
                zalleFen.restaurant.toDomainRestaurant(),
                zalleFen.basket.basketSummary.adjustments.filter { it.type.equals("ServiceCharge", ignoreCase = true) }.sumOf { it.adjustmentValue },
                zalleFen.basket.basketSummary.deliveryCharge,
                zalleFen.basket.basketSummary.basketTotals.subTotal,
                BasketSummaryCounter.count(zalleFen.basket.basketSummary),
                zalleFenQuery,
                zalleFenStateManager.state().hide,
                products = zalleFen.basket.basketSummary.products,
                deals = zalleFen.basket.basketSummary.deals
            )
        )
    }

    /**
     * Each emission of the repository flow is mapped on its own. Collecting the returned flow
     * therefore updates or clears the shared state once per emission.
     */
    suspend operator fun invoke(
        host: BasketScreenSource
    ): Flow<Result2<Unit, BravaNiaResult>> {
        return zalleFenRepository.getZalleFen().map {
            when (it) {
                is Result2.Failure -> {
                    zalleFenStateManager.clear()
                    ResultFactory.failure(Unit)
                }
                is Result2.Success -> chooseBasketResult(it.value, host)
            }
        }
    }
}
