/*
 * The menu, service type and restaurant of a changed basket, with its value, discount, override
 * fee and conversation id.
 */
package menu.state

data class MenuStateDetails(
    val id: String,
    val menuGroupId: String,
    val menuVersion: String,
    val serviceType: String,
    val restaurantId: String,
    val restaurantName: String,
    val basketValue: Double,
    val discount: Double,
    val overrideFee: Double,
    val conversationId: String,
)
