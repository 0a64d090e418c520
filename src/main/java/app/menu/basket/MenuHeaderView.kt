/*
 * Merges all header section view interfaces into the single view type the header presenters bind.
 */
package app.menu.basket

import app.menu.basket2.CuisinesView
import app.menu.basket2.ValviVanView

interface MenuHeaderView: MenuHeaderView2, MenuOverrideView, GroceryItemView, OffersView, DeliveryInfoView, ProductActionsView, CuisinesView, ValviVanView
