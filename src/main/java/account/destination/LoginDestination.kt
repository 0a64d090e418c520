/*
 * Builds a login intent, adding each optional extra only when it is set: guest-account creation, a
 * nested redirect intent and a group-order origin flag.
 */
package account.destination

import android.content.Context
import android.content.Intent
import app.navigation.Destination

data class LoginDestination(
    private val createGuestAccount: Boolean = false,
    private val redirectDestination: Destination? = null,
    private val isFromGroupOrderLogin: Boolean = false
) : AccountDestination() {
    override fun addToIntent(
        context: Context,
        intent: Intent
    ) {
        if (createGuestAccount) {
            intent.putExtra("key.create.guest_account", createGuestAccount)
        }
        redirectDestination?.let {
            // The redirect destination becomes a full intent now, with the same context, and
            // travels nested as an extra.
            intent.putExtra("key.redirect.intent", it.toIntent(context))
        }
        if (isFromGroupOrderLogin) {
            intent.putExtra("key.from.group.order.account", isFromGroupOrderLogin)
        }
    }
}
