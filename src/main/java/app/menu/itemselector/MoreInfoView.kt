/*
 * Icon and selector calls for MoreInfoBinder; only the allergen listener has a default, empty
 * body.
 */
package app.menu.itemselector

import menu.display.MenuItem2 as DisplayItemSelector

interface MoreInfoView {
    fun showInfoIcon()
    fun hideInfoIcon()
    fun showSelector(displayItemSelector: DisplayItemSelector, clickListener: (DisplayItemSelector) -> Unit)
    fun setAllergenInfoListener(allergenInfoClickListener: () -> Unit) {}
}
