package intents

import android.content.Context
import android.content.Intent
import app.help.destination.HelpArticleDestination
import app.help.destination.HelpDestination
import app.help.destination.HelpFaqSectionDestination
import sections.HelpSection

/**
 * Builds the intents that the help centre opens its topics with.
 */
class HelpCentreIntentCreator {

    /**
     * Opens the FAQ articles of [section] (route "help_faq_list" with its section id).
     */
    fun createIntent(context: Context, section: HelpSection): Intent =
        HelpFaqSectionDestination(section.id).toIntent(context)

    /**
     * Opens the help centre about the order [orderId] (route "help" with its orderId).
     */
    fun createIntent(context: Context, orderId: String): Intent =
        HelpDestination(orderId = orderId).toIntent(context)

    /**
     * Opens the article [articleId] (route "help_article").
     */
    fun createArticleIntent(context: Context, articleId: String): Intent =
        HelpArticleDestination(articleId).toIntent(context)
}
