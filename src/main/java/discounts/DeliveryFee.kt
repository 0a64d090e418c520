/*
 * Delivery-fee promotion carrying the shared Promotion fields plus an optional usage value, an
 * optional delivery partner and an auto-apply flag.
 */
package discounts

import java.time.ZonedDateTime

data class DeliveryFee(override val code: String,
                        override val currency: String,
                        override val discount: Double,
                        override val endDate: ZonedDateTime,
                        override val minOrderValue: Double,
                        override val summary: String,
                       val usage: String?,
                       val isAutoApplicable: Boolean,
                       val deliveryPartner: String?) : Promotion
