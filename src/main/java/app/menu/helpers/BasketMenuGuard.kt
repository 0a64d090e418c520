/*
 * Reacts to the prompts in a basket's summary by reporting one display error. When the basket has
 * offline products, it also reloads the menu through the supplied callback.
 */
package app.menu.helpers

import androidx.lifecycle.MutableLiveData
import app.basket4.Basket
import app.menu.domain.DomainMenu
import app.menu.viewmodel.BasketStatus
import com.renvalio.menu.model.LocationInfo
import menu.display.DisplayContent
import menu.display.EditBasketUnknownError
import menu.display.MenuSection
import menu.display.NoVariationSelection
import menu.display.RetryState

fun checkBasketAndLoadMenu(
    basket: Basket,
    domainMenu: DomainMenu,
    locationInfo: LocationInfo,
    analyticsViewExtrasState: MutableLiveData<BasketStatus>,
    errorHandler: (DisplayContent) -> Unit,
    getMenuOverride: (DomainMenu, LocationInfo, MutableLiveData<BasketStatus>) -> Unit
) {
    // A null prompts object means there is nothing to check, so neither callback is called.
    val prompts = basket.basketSummary.prompts ?: return
    // Only the first matching prompt is handled. A refresh request wins over invalid products,
    // which win over offline products. With none set, nothing happens.
    when {
        prompts.refreshMenu -> errorHandler(RetryState.RefreshRequiredRetry(MenuSection.BASKET))
        prompts.invalidProducts.isNotEmpty() -> errorHandler(EditBasketUnknownError)
        prompts.offlineProducts.isNotEmpty() -> {
            errorHandler(NoVariationSelection)
            // reload the menu when the basket holds offline products
            getMenuOverride(domainMenu, locationInfo, analyticsViewExtrasState)
        }
    }
}
