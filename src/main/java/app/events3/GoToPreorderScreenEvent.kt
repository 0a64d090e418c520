/*
 * ScreenEvent bundling item actions, display schedule, service type and two collection flags,
 * which together are what opening the preorder screen needs.
 */
package app.events3

import app.menu.domain.ServiceType
import com.renvalio.menu.model.ItemActions
import menu.display.DisplaySchedule

data class GoToPreorderScreenEvent(
    val itemActions: ItemActions,
    val schedule: DisplaySchedule,
    val isCollectionOnly: Boolean,
    val isOpenForCollectionPreorder: Boolean,
    val serviceType: ServiceType
) : ScreenEvent()
