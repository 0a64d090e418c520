/*
 * Promotion with the same six fields as Discount; as a separate data class it never compares equal
 * to a Discount holding identical values.
 */
package discounts

import java.time.ZonedDateTime

data class PercentageDiscount(override val code: String,
                              override val currency: String,
                              override val discount: Double,
                              override val endDate: ZonedDateTime,
                              override val minOrderValue: Double,
                              override val summary: String) : Promotion
