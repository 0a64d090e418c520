/*
 * Bundles the optional menu override, domain menu, nullable basket, cross-sells and stamp-card
 * discount toggle state into one immutable value.
 */
package menu.display2

import app.basket4.Basket
import app.menu.domain.DomainCrossSells
import app.menu.domain.DomainMenu
import app.menu.domain.VisibilityState
import menu.data.MenuOverride

data class DisplayBasketMapperInput(
    val menuOverride: MenuOverride?,
    val domainMenu: DomainMenu,
    val basket: Basket?,
    val crossSells: DomainCrossSells,
    val stampCardDiscountToggleState: VisibilityState,
)
