/*
 * Targets the general "help" route with an optional order id and message. Both are sent only as
 * URI query parameters. The Intent itself only gets the single-top flag. Two destinations holding
 * the same pair compare and hash equal.
 */
package app.help.destination

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.Destination

class HelpDestination(
    private val orderId: String? = null,
    private val msg: String? = null
) : Destination("help") {
    override fun configureIntent(context: Context, intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    override fun appendQueryParameters(uriBuilder: Uri.Builder) {
        // Null values are left out rather than sent, unlike HelpFormContactDestination,
        // which sends empty strings.
        orderId?.let { uriBuilder.appendQueryParameter("orderId", it) }
        // The msg field goes out under the key "message", not "msg".
        msg?.let { uriBuilder.appendQueryParameter("message", it) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HelpDestination) return false

        if (orderId != other.orderId) return false
        if (msg != other.msg) return false

        return true
    }

    /**
     * Mirrors equals: either field being null adds 0 before the factor of 31.
     */
    override fun hashCode(): Int {
        var result = orderId?.hashCode() ?: 0
        result = 31 * result + (msg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "HelpDestination(orderId=$orderId, msg=$msg)"
}
