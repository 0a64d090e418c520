/*
 * Decides the group-ordering button for a menu: it is offered only for non-grocery store fronts
 * with the feature enabled.
 */
package app.menu.basket2

import app.featureflags.MenuValviVanFeature
import app.res.MenuStrings
import app.text.TextResource
import menu.display.DisplayMenu
import rewards.store.isGrocery

class ValviVanPresenter(
    private val valviVanFeature: MenuValviVanFeature
) {
    fun showValviVan(view: ValviVanView, displayMenu: DisplayMenu, valviVanClickListener: () -> Unit) =
        when {
            !displayMenu.storeFrontType.isGrocery() && valviVanFeature.isEnabled() -> {
                // One label resource is used when a group order has already been created, and a
                // different one otherwise.
                view.setValviVanLabel(if (displayMenu.isGroupOrderCreated)
                    TextResource.of(MenuStrings.menu_view_group_ordering_button_label)
                else
                    TextResource.of(MenuStrings.menu_group_ordering_button_label))
                view.setValviVanClickListener(valviVanClickListener)
            }
            else -> {
                view.hideValviVan()
            }
        }
}
