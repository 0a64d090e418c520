/*
 * Marks the launching intent with a boolean create-account extra set to true.
 */
package account.destination

import android.content.Context
import android.content.Intent

class CreateAccountDestination : AccountDestination() {
    override fun addToIntent(
        context: Context,
        intent: Intent
    ) {
        intent.putExtra("key.create.account", true)
    }
}
