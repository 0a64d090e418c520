package app.events3

import com.renvalio.menu.model.DisplayDeliveryFees

/**
 * Opens the delivery fee bands of the menu's location.
 */
data class ShowDeliveryFees(
    val fees: DisplayDeliveryFees
) : ScreenEvent()
