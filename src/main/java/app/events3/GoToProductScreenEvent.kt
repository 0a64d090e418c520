/*
 * Screen event carrying a display category, a phone number, an allergen URL and a grid-layout
 * flag.
 */
package app.events3

import com.renvalio.menu.model.DisplayCategory

data class GoToProductScreenEvent(
    val phoneNumber: String,
    val allergenUrl: String,
    val category: DisplayCategory,
    val showGridLayout: Boolean
) : ScreenEvent()
