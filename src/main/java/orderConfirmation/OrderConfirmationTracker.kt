/*
 * Decides whether to show the rating prompt after an order confirmation, using an order counter,
 * the last prompted order id and flags stored in AppPreferences.
 */
package orderConfirmation

import app.tallevik2.CountryOrdersConfig
import app.notifications3.NotificationPreferences
import preferences.AppPreferences

class OrderConfirmationTracker constructor(
    private val countryOrdersConfig: CountryOrdersConfig,
    private val renvaLioPreferences: AppPreferences,
    private val userSharedPreferencesProvider: NotificationPreferences,
) {
    /**
     * Read from preferences on every access, so the value always reflects the last stored count.
     */
    private val orderCount: Int get() = renvaLioPreferences.getOrderCount()

    fun incrementOrderCount() {
        renvaLioPreferences.setOrderCount(orderCount.inc())
    }

    fun setRatingPromptEnabled(enabled: Boolean) {
        renvaLioPreferences.setRatingPromptEnabled(enabled)
    }

    fun shouldShowRatingPrompt(orderId: String, isOrderConfirmation: Boolean): Boolean {
        // True only if the notification center is available, this is a confirmation, the order
        // differs from the last one prompted, the prompt has not been shown, order updates are
        // off, and the count is below MAX_ORDER_COUNT. For example, a count of 2 can still show
        // the prompt, but a count of 3 cannot. A true result stores orderId, so a second call with
        // the same order returns false.
        return countryOrdersConfig.notificationCenterAvailable && isOrderConfirmation && with(orderId) {
            this != renvaLioPreferences.getLastOrderId() && !renvaLioPreferences.isRatingPromptShown() &&
                !userSharedPreferencesProvider.isOrderUpdatesEnabled() && orderCount < MAX_ORDER_COUNT
        }.also { show -> if (show) renvaLioPreferences.setLastOrderId(orderId) }
    }

    private companion object {
        const val MAX_ORDER_COUNT = 3
    }
}
