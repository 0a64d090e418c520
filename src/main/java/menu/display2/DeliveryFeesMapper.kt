/*
 * Converts optional delivery fee data into its display model and returns null when none is given.
 * Both the flat fee list and the fee and threshold bands come from the same source bands.
 */
package menu.display2

import com.renvalio.menu.model.DisplayDeliveryFeeBand
import com.renvalio.menu.model.DisplayDeliveryFees
import menu.data.DeliveryFees

// Amounts are divided by 100 to turn minor units into display values.
fun toDisplayDeliveryFees(deliveryFees: DeliveryFees?) =
    deliveryFees?.let {
        // fees and bands follow the source band order, so fees[i] equals bands[i].fee.
        DisplayDeliveryFees(
            minimumOrderValue = it.minimumOrderValue.toDouble() / 100.0,
            fees = it.bands.map { band ->
                band.fee.toDouble() / 100.0
            },
            bands = it.bands.map { band ->
                DisplayDeliveryFeeBand(
                    fee = band.fee.toDouble() / 100.0,
                    threshold = band.threshold.toDouble() / 100.0
                )
            }
        )
    }
