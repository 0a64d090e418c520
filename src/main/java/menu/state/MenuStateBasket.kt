/*
 * A changed basket's id, its total and the conversation it belongs to.
 */
package menu.state

data class MenuStateBasket(
    val basketId: String,
    val basketTotal: Double,
    val conversationId: String,
)
