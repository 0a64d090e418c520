package helpformmodel

import com.renvalio.helpcentre.api.model.api.articles.HelpQueryType

/**
 * What the contact form was opened with: the order asked about, the contact reason and its id, the
 * reasons to choose from and where in the app the form was opened.
 */
data class HelpFormParams(
    val orderId: String,
    val contactReason: String,
    val contactReasonId: String,
    val helpQueries: List<HelpQueryType>,
    val origin: HelpOrigin,
)
