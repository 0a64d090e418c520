package search

import android.content.Context
import android.content.Intent
import app.navigation.Destination

/**
 * Opens the FAQ article list (route "help_faq_list"), where the articles are searched.
 */
class SearchFaqRequest : Destination("help_faq_list") {
    override fun configureIntent(context: Context, intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
