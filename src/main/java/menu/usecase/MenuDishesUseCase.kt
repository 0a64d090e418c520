/*
 * Turns stored dish items into display dishes. Each list the data provider emits is mapped with
 * the menu context held in Params. saveDishes hands new dishes to that same provider.
 */
package menu.usecase

import app.basket4.Basket
import app.menu.domain.Category
import app.menu.domain.DomainDishItem
import app.menu.domain.DomainItem
import app.menu.domain.ServiceType
import com.renvalio.menu.model.DisplayDishItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import menu.data.MenuOverride
import menu.display2.DisplayDishMapper
import menu.provider.DataProvider

class MenuDishesUseCase(
    private val dataProvider: DataProvider<DomainDishItem>,
    private val displayDishItemsMapper: DisplayDishMapper,
) {

    /**
     * Params is captured once for the life of the returned flow, so a changed basket or override
     * needs a new call. Only a new dish list from the provider causes a remap.
     */
    fun observeDishes(params: Params): Flow<List<DisplayDishItem>> {
        return dataProvider.observe()
            .map { dishes ->
                val displayDishes = displayDishItemsMapper.mapDishes(
                    dishItems = dishes,
                    domainItems = params.domainItems,
                    domainCategories = params.domainCategories,
                    menuOverride = params.menuOverride,
                    restaurantId = params.restaurantId,
                    serviceType = params.serviceType,
                    basket = params.basket,
                )
                displayDishes
            }
    }

    fun saveDishes(domainDishItems: List<DomainDishItem>) {
        dataProvider.save(domainDishItems)
    }

    /**
     * Menu context applied to every mapping of dishes; menuOverride and basket may be null.
     */
    data class Params(
        val domainCategories: List<Category>,
        val domainItems: List<DomainItem>,
        val menuOverride: MenuOverride?,
        val restaurantId: String,
        val serviceType: ServiceType,
        val basket: Basket?,
    )
}
