/*
 * Carries a password-change token in the intent under a fixed extra key.
 */
package account.destination

import android.content.Context
import android.content.Intent

data class ChangePasswordDestination(
    val token: String
) : AccountDestination() {
    override fun addToIntent(
        context: Context,
        intent: Intent
    ) {
        intent.putExtra("key.change.password", token)
    }
}
