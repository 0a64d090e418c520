/*
 * Holds order-screen UI state in Compose state holders: the selected order id, a
 * pending-navigation flag and a refresh request. Each public property is a read-only State view of
 * a private mutable holder, so only this class's methods change them. The preference change is run
 * in viewModelScope.
 */
package app.orders.navigation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import order.state.OrderItem
import user.preferences.repository.UserPreferenceRepository

class OrdersViewModel(private val userPreferenceRepository: UserPreferenceRepository) : ViewModel() {

    val selectedOrderId: State<String?>
        get() = mutableSelectedOrderId

    val pendingNavigation: State<Boolean>
        get() = mutablePendingNavigation

    val shouldRefreshOrders: State<Boolean>
        get() = mutableShouldRefreshOrders

    fun enableOrderUpdatesByPushNotifications() {
        viewModelScope.launch {
            userPreferenceRepository.enableOrderUpdatesByPushNotifications()
        }
    }

    /**
     * Clears the flag only when navigation really happened; false leaves it as it was.
     */
    fun consumePendingNavigation(isNavigated: Boolean) {
        if (isNavigated) {
            mutablePendingNavigation.value = false
        }
    }

    fun setSelectedOrderId(orderId: String) {
        mutableSelectedOrderId.value = orderId
    }

    // Selects the first takeaway order, unless an order is already selected.
    fun preselectTakeawayOrder(snapshotOrders: List<OrderItem>) {
        // For a non-takeaway order followed by takeaway orders a and b, with nothing selected, a
        // is chosen.
        val firstOrderItem = snapshotOrders.firstOrNull{ it.orderType == OrderItem.OrderType.TAKEAWAY }
        // Does nothing if the list has no takeaway order.
        firstOrderItem ?: return

        if (selectedOrderId.value == null && selectedOrderId.value != firstOrderItem.orderId) {
            mutableSelectedOrderId.value = firstOrderItem.orderId
        }
    }

    /**
     * Called once the order list has started its refresh; true clears the request.
     */
    fun setOrdersRefreshed(refreshed: Boolean) {
        // The flag is inverted: passing false sets shouldRefreshOrders to true, asking for a
        // refresh.
        mutableShouldRefreshOrders.value = !refreshed
    }

    fun setPendingNavigation(pendingNavigation: Boolean) {
        mutablePendingNavigation.value = pendingNavigation
    }

    private val mutableSelectedOrderId = mutableStateOf<String?>(null)

    private val mutablePendingNavigation = mutableStateOf(false)

    private val mutableShouldRefreshOrders = mutableStateOf(false)
}
