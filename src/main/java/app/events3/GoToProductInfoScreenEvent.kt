/*
 * Direct event for a product where itemName may be null and callers may omit contentReportUrl.
 */
package app.events3

data class GoToProductInfoScreenEvent(
    val id: String,
    val name: String,
    val itemName: String?,
    val restaurantId: String,
    val isLaunchedFromHeader: Boolean,
    val contentReportUrl: String = ""
) : DirectEventBase()
