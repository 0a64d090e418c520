/*
 * Screen event pairing item actions with a from-time string.
 */
package app.events3

import com.renvalio.menu.model.ItemActions

data class GoToCollectionNowDeliveryLaterScreenEvent(
    val itemActions: ItemActions,
    val fromTime: String
) : ScreenEvent()
