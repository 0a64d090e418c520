/*
 * Common read-only fields shared by every discount kind implementing this interface.
 */
package discounts

import java.time.ZonedDateTime

interface Promotion {
    val code : String
    val currency : String
    val discount : Double
    val endDate : ZonedDateTime
    val minOrderValue : Double
    val summary : String
}
