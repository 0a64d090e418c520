package menu.state

import menu.display.DisplayAnalyticsViewMenuEventData
import tracking.MenuViewData

/**
 * The view-menu analytics of one loaded menu: its summary and its details.
 */
data class MenuEvent(
    val viewMenuEvent: DisplayAnalyticsViewMenuEventData,
    val details: MenuViewData,
)
