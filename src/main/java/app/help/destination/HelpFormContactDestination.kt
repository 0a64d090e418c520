/*
 * Opens the "help_form_contact" route with four optional values: order id, contact reason, reason
 * id and origin. Each value is sent twice, as an Intent extra and as a URI query parameter. Nulls
 * become empty strings on both paths, so every key is always present with a non-null value.
 */
package app.help.destination

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.Destination

class HelpFormContactDestination(
    private val orderId: String? = null,
    private val contactReason: String? = null,
    private val contactReasonId: String? = null,
    private val origin: String? = null
) : Destination("help_form_contact") {
    override fun configureIntent(context: Context, intent: Intent) {
        // orEmpty stores "" in place of null, so readers of these extras never see null.
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_ORDER_ID", orderId.orEmpty())
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_CONTACT_REASON", contactReason.orEmpty())
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_CONTACT_REASON_ID", contactReasonId.orEmpty())
        intent.putExtra("com.renvalio.dispatcher.help.EXTRA_CONTACT_ORIGIN", origin.orEmpty())
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    override fun appendQueryParameters(uriBuilder: Uri.Builder) {
        // All four parameters are appended even when empty, under snake_case keys that differ from
        // the extra names. For example, with only orderId "42" set, the query is orderId=42
        // followed by contact_reason, contact_reason_id and origin, each empty.
        uriBuilder.appendQueryParameter("orderId", orderId.orEmpty())
        uriBuilder.appendQueryParameter("contact_reason", contactReason.orEmpty())
        uriBuilder.appendQueryParameter("contact_reason_id", contactReasonId.orEmpty())
        uriBuilder.appendQueryParameter("origin", origin.orEmpty())
    }

    /**
     * Compares the raw nullable fields. A null and an empty string therefore make different
     * destinations, even though both send the same empty value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HelpFormContactDestination) return false

        if (orderId != other.orderId) return false
        if (contactReason != other.contactReason) return false
        if (contactReasonId != other.contactReasonId) return false
        if (origin != other.origin) return false

        return true
    }

    /**
     * Folds the four fields in declaration order with factor 31, with nulls counting as 0.
     */
    override fun hashCode(): Int {
        var result = orderId?.hashCode() ?: 0
        result = 31 * result + (contactReason?.hashCode() ?: 0)
        result = 31 * result + (contactReasonId?.hashCode() ?: 0)
        result = 31 * result + (origin?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HelpFormContactDestination(orderId=$orderId, contactReason=$contactReason, " +
                "contactReasonId=$contactReasonId, origin=$origin)"
    }
}
