/*
 * Builds an ACTION_VIEW intent for a mailto: URI made from the stored address, so a mail handler
 * can open it.
 */
package app.destination

import android.content.Context
import android.content.Intent
import android.net.Uri
import navigation.RedirectDestination

data class MailToDestination(
    private val email: String,
) : RedirectDestination() {

    override fun createIntent(context: Context): Intent {
        val uri = Uri.parse("mailto:$email")
        return Intent(Intent.ACTION_VIEW, uri)
    }
}
