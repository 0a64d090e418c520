/*
 * Points at one FAQ section through the same "help_faq_list" route that HelpFaqListDestination
 * uses. It tells the section apart with a "sectionId" query parameter instead of Intent extras.
 */
package app.help.destination

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.Destination

class HelpFaqSectionDestination(private val sectionId: String) :
    Destination("help_faq_list") {

    override fun configureIntent(context: Context, intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    override fun appendQueryParameters(uriBuilder: Uri.Builder) {
        uriBuilder.appendQueryParameter("sectionId", sectionId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HelpFaqSectionDestination) return false

        if (sectionId != other.sectionId) return false

        return true
    }

    /**
     * Only sectionId takes part in equals, so its own hash is enough.
     */
    override fun hashCode(): Int {
        return sectionId.hashCode()
    }

    override fun toString(): String {
        return "HelpFaqSectionDestination(sectionId=$sectionId)"
    }
}
