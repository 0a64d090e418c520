/*
 * Reduces a menu search body to domain search items that keep only each item's name, in body
 * order.
 */
package app.crosssell

import app.menu.domain.DomainSearchItem
import com.renvalio.menu.network.model.MenuSearchBody

class MenuSearchMapper() {
    fun mapSearchItems(body: MenuSearchBody): List<DomainSearchItem> {
        return body.items.map {
            DomainSearchItem(
                name = it.name,
            )
        }
    }
}
