package app.events3

import com.renvalio.menu.model.DisplayCategoryProductItem

/**
 * Adds the landing page's product item to the basket from the screen.
 */
data class AddMenuLandingPageItemEvent(
    val product: DisplayCategoryProductItem
) : ScreenEvent()
