/*
 * Plain data holder for the basket tray: amount arrives as a String, while title and statusMessage
 * are TextResource values.
 */
package menu.display

import app.text.TextResource

data class DisplayBasketTray(
    val isLoading: Boolean,
    val numberOfItems: Int,
    val amount: String,
    val title: TextResource,
    val statusMessage: TextResource,
    val uiStatus: CompletionStatus,
    val showDeliveryIsAvailable: Boolean,
    val showGroupOrderButton: Boolean,
    val isGroupOrder: Boolean
)
