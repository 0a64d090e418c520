/*
 * Promotion holding only the six fields the interface requires, with value equality from being a
 * data class.
 */
package discounts

import java.time.ZonedDateTime

data class Discount(override val code: String,
               override val currency: String,
               override val discount: Double,
               override val endDate: ZonedDateTime,
               override val minOrderValue: Double,
               override val summary: String) : Promotion
