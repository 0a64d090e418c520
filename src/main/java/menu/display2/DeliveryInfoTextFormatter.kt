/*
 * Builds the four delivery strings shown to the user from display fees and the service type: the
 * fee value, the fee label, the minimum-order value and its label. getDeliveryInfoText is the
 * entry point. It calls buildDeliveryFeeStrings and buildMinOrderStrings, each of which returns a
 * value and label pair, and unpacks both pairs into the result. Prices go through the injected
 * price formatter with the symbol and truncation turned on. Labels are read from Android string
 * resources held since construction.
 */
package menu.display2

import android.content.Context
import app.format.PriceFormatter
import app.res.MenuStrings
import app.menu.domain.ServiceType
import com.renvalio.menu.model.DisplayDeliveryFees
import com.renvalio.menu.model.DisplayDeliveryInfoText

class DeliveryInfoTextFormatter(
    private val moneyFormatter: PriceFormatter,
    context: Context
) {
    private val resources = context.resources

    /**
     * When fees are null, delivery still shows the delivery-available and no-minimum labels with
     * empty values, while any other service type gets four empty strings.
     */
    fun getDeliveryInfoText(deliveryFees: DisplayDeliveryFees?, serviceType: ServiceType) = deliveryFees?.let {
        val deliveryFeeStrings = buildDeliveryFeeStrings(it, serviceType)
        val minimumOrderValueStrings = buildMinOrderStrings(it, serviceType)
        DisplayDeliveryInfoText(
            deliveryFee = deliveryFeeStrings.first,
            deliveryFeeLabel = deliveryFeeStrings.second,
            minimumOrder = minimumOrderValueStrings.first,
            minimumOrderLabel = minimumOrderValueStrings.second
        )
    } ?: if (serviceType == ServiceType.DELIVERY) {
        DisplayDeliveryInfoText("", resources.getString(MenuStrings.delivery_available), "", resources.getString(MenuStrings.no_min_order))
    } else {
        DisplayDeliveryInfoText("", "", "", "")
    }

    private fun buildDeliveryFeeStrings(
        it: DisplayDeliveryFees,
        serviceType: ServiceType
    ): Pair<String, String> {
        return if (serviceType == ServiceType.DELIVERY) {
            val deliveryFee: Pair<String, String>
            when {
                // A single non-zero fee is shown as one price. A single fee of 0.0 or an empty fee
                // list falls through to the free delivery label.
                it.fees.size == 1 && it.fees[0] != 0.0 -> {
                    deliveryFee = Pair(
                        moneyFormatter.formatPriceTruncated(it.fees[0], withSymbol = true, withTruncation = true),
                        resources.getString(MenuStrings.delivery)
                    )
                }

                it.fees.size > 1 -> {
                    // The size check guarantees a non-empty list, so the 0.0 fallbacks are never
                    // reached. For example, fees [1.5, 3.0, 2.0] format as a range from 1.5 to
                    // 3.0.
                    val minFee = it.fees.minOrNull() ?: 0.0
                    val maxFee = it.fees.maxOrNull() ?: 0.0
                    deliveryFee = Pair(
                        String.format(
                            resources.getString(MenuStrings.delivery_fee_range_status_with_space),
                            moneyFormatter.formatPriceTruncated(minFee, withSymbol = true, withTruncation = true),
                            moneyFormatter.formatPriceTruncated(maxFee, withSymbol = true, withTruncation = true)
                        ),
                        resources.getString(MenuStrings.delivery)
                    )
                }

                else -> {
                    deliveryFee = Pair("", resources.getString(MenuStrings.free_delivery))
                }
            }
            deliveryFee
        } else {
            Pair("", "")
        }
    }

    private fun buildMinOrderStrings(
        it: DisplayDeliveryFees,
        serviceType: ServiceType
    ): Pair<String, String> {
        // A zero minimum or collection gives an empty value with the no-minimum label. Service
        // types other than delivery and collection still show the minimum.
        return if (it.minimumOrderValue == 0.0 || serviceType == ServiceType.COLLECTION) {
            Pair("", resources.getString(MenuStrings.no_min_order))
        } else {
            Pair(
                moneyFormatter.formatPriceTruncated(it.minimumOrderValue, withSymbol = true, withTruncation = true),
                resources.getString(MenuStrings.min_order)
            )
        }
    }
}
