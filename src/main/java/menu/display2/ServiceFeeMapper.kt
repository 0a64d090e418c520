/*
 * Converts a menu override's restaurant service fees into a display fee with one fee type each for
 * default, collection and delivery service. getServiceFee falls back to an unavailable fee, with
 * every type None, when any link down to the service types is null.
 */
package menu.display2

import com.renvalio.menu.model.DisplayDynamicServiceFee
import com.renvalio.menu.model.ServiceFeeType
import menu.data.MenuOverride
import menu.data.ServiceFeeObject
import menu.data.ServiceTypes
import menu.logging.MenuLogger

class ServiceFeeMapper(
    private val menuLogger: MenuLogger,
) {
    private fun defaultServiceFee(): DisplayDynamicServiceFee =
        DisplayDynamicServiceFee(false, ServiceFeeType.None, ServiceFeeType.None, ServiceFeeType.None)

    private fun parseServiceFee(serviceFeeObject: ServiceFeeObject): ServiceFeeType =
        when (serviceFeeObject.use) {
            "fixed" -> {
                serviceFeeObject.fixed?.let {
                    // Amounts are divided by 100, so an amount of 250 becomes 2.5.
                    ServiceFeeType.Fixed(it.amount / 100.00)
                } ?: run {
                    menuLogger.logError("Fixed amount service fee not found")
                    ServiceFeeType.None
                }
            }
            "none" -> {
                ServiceFeeType.None
            }
            "percentage" -> {
                serviceFeeObject.percentage?.let {
                    // Min and max amounts are scaled by 100 like fixed amounts, but percent passes
                    // through unchanged, e.g. min 100, max 500, percent 10 gives 1.0, 5.0, 10.
                    ServiceFeeType.Percentage(it.minAmount / 100.00, it.maxAmount / 100.00, it.percent)
                } ?: run {
                    menuLogger.logError("Percentage service fee not found")
                    ServiceFeeType.None
                }
            }
            else -> {
                // An unknown use value is handled like missing fee details: it is logged and
                // treated as no fee rather than failing the whole mapping.
                menuLogger.logError("Unhandled service fee use type found")
                ServiceFeeType.None
            }
        }

    /**
     * Marked available even when some or all of the three parsed types fall back to None.
     */
    private fun buildDynamicServiceFee(serviceFeeTypes: ServiceTypes): DisplayDynamicServiceFee =
        DisplayDynamicServiceFee(
            available = true,
            parseServiceFee(serviceFeeTypes.default),
            parseServiceFee(serviceFeeTypes.collection),
            parseServiceFee(serviceFeeTypes.delivery),
        )

    fun getServiceFee(menuOverride: MenuOverride): DisplayDynamicServiceFee {
        return menuOverride.restaurantFees?.serviceFee?.serviceTypes?.let { serviceFeeTypes ->
            buildDynamicServiceFee(serviceFeeTypes)
        } ?: defaultServiceFee()
    }
}
