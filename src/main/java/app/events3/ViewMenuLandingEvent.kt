package app.events3

import com.renvalio.menu.model.DisplayItem

/**
 * Opens an item of the landing page.
 */
data class ViewMenuLandingEvent(
    val item: DisplayItem
) : ScreenEvent()
