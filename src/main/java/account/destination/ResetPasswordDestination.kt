/*
 * Opens password reset with an optional email to pre-fill.
 */
package account.destination

import android.content.Context
import android.content.Intent

data class ResetPasswordDestination(val preFillEmail: String? = null) : AccountDestination() {
    override fun addToIntent(
        context: Context,
        intent: Intent
    ) {
        // Reuses an existing instance, clearing activities above it. The email extra is put even
        // when null.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("key.reset.password", preFillEmail)
    }
}
