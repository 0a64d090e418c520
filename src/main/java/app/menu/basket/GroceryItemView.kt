/*
 * Combines the ratings and cuisines views so that HeaderDataBinder can pass one view to both
 * presenters.
 */
package app.menu.basket

import app.menu.basket2.CuisinesView

interface GroceryItemView : RatingsView, CuisinesView
