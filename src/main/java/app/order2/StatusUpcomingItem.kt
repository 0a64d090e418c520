/*
 * Pairs an upcoming status string with an integer sort order.
 */
package app.order2

data class StatusUpcomingItem(
    val sortOrder:Int,
    val status:String

)
