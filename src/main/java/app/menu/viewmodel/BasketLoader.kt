/*
 * Decides whether the basket stored in the basket storage metadata belongs to the menu being
 * shown, and if it does, returns that basket's id or starts loading it. A menu matches only when
 * three things hold: the stored service type is present and maps to the menu's service type, the
 * restaurant SEO names are equal ignoring case, and the menu group ids are equal. Loading runs in
 * the caller's coroutine scope and fills the caller's basket LiveData through the use case. A
 * failure is passed to the caller's error handler with false.
 */
package app.menu.viewmodel

import androidx.lifecycle.MediatorLiveData
import app.basket4.Basket
import app.basket5.BasketError as BasketState
import app.basket5.BasketStorage
import app.basket5.metaData
import app.crosssell.ServiceTypeMapper
import app.menu.domain.DomainMenu
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import menu.usecase.GetBasketUseCase2
import result.Result2

class BasketLoader(
    private val getBasketUseCase: GetBasketUseCase2,
    private val serviceTypeMapper: ServiceTypeMapper,
    private val basketCache: BasketStorage
) {

    /**
     * Returns null when the stored basket metadata does not match this menu.
     */
    internal fun getBasketIdForMenu(params: Params) =
        if (params.domainMenu.matchesMenu()) {
            getBasketId()
        } else null

    /**
     * Returns true as soon as the load is launched, before it finishes. It returns false when a
     * basket value is already present or the menu does not match.
     */
    internal fun tryLoadBasket(params: Params) =
        if (shouldLoadBasket(params.basketData, params.domainMenu)) {
            loadBasket(params)
            true
        } else {
            false
        }

    private fun shouldLoadBasket(basketData: MediatorLiveData<Basket?>, domainMenu: DomainMenu) =
        basketData.value == null && domainMenu.matchesMenu()

    private fun getBasketId() = basketCache.metaData.valviVanId

    private fun DomainMenu.matchesMenu(): Boolean {
        with(basketCache.metaData) {
            // With no stored service type, nothing can match, so no basket id is returned and no
            // load starts.
            val serviceType = serviceType ?: return false
            val mappedServiceType = serviceTypeMapper.fromRawValue(serviceType)

            return restaurantSeoName.equals(
                this@matchesMenu.restaurantSeoName,
                true
            ) && menuGroupId == this@matchesMenu.menuGroupId &&
                    mappedServiceType == this@matchesMenu.serviceType
        }
    }

    private fun loadBasket(params: Params) {
        params.coroutineScope.launch {
            when (val result = getBasketUseCase.invoke(params.basketData)) {
                is Result2.Failure -> {
                    // Success needs no handling here. Only a failure goes back to the caller, with
                    // the flag set to false.
                    params.basketErrorHandler.invoke(result.error, false)
                }
                is Result2.Success -> {}
            }
        }
    }

    data class Params(
        val coroutineScope: CoroutineScope,
        val basketData: MediatorLiveData<Basket?>,
        val domainMenu: DomainMenu,
        val basketErrorHandler: (BasketState, Boolean) -> (Unit)
    )
}
