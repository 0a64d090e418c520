package preferences

import android.content.SharedPreferences

/**
 * The customer's own choices kept on the device: the payment method picked last at checkout,
 * stored as "<payment type>|<choice item id>".
 */
class UserPreferences(private val prefs: SharedPreferences) {

    var selectedPaymentMethod: String?
        get() = prefs.getString(KEY_SELECTED_PAYMENT_METHOD, "")
        set(value) {
            prefs.edit().putString(KEY_SELECTED_PAYMENT_METHOD, value).apply()
        }

    private companion object {
        const val KEY_SELECTED_PAYMENT_METHOD = "selected_payment_method"
    }
}
