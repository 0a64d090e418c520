/*
 * Describes navigation to one help article on the "help_article" route. The article id travels as
 * a URI query parameter. The optional order id and a single-screen flag go into the launching
 * Intent as extras.
 */
package app.help.destination

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.Destination

class HelpArticleDestination(
    private val articleId: String,
    private val orderId: String? = null
) : Destination("help_article") {
    override fun configureIntent(context: Context, intent: Intent) {
        // orderId is put even when it is null, so the extra key is present with a null value.
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_ORDER_ID", orderId)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_SINGLE_SCREEN", true)
    }

    override fun appendQueryParameters(uriBuilder: Uri.Builder) {
        uriBuilder.appendQueryParameter("articleId", articleId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HelpArticleDestination) return false

        if (articleId != other.articleId) return false
        if (orderId != other.orderId) return false

        return true
    }

    /**
     * Combines both fields with the usual factor of 31, matching equals. A null orderId counts as
     * 0.
     */
    override fun hashCode(): Int {
        var result = articleId.hashCode()
        result = 31 * result + (orderId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HelpArticleDestination(articleId=$articleId, orderId=$orderId)"
    }
}
