/*
 * Marks the launching intent with a boolean extra set to true under its fixed key.
 */
package account.destination

import android.content.Context
import android.content.Intent

class DeleteAccountDestination : AccountDestination() {
    override fun addToIntent(
        context: Context,
        intent: Intent
    ) {
        intent.putExtra("key.create.delete", true)
    }
}
