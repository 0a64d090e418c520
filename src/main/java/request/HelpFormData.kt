package request

import com.renvalio.helpcentre.api.model.api.articles.HelpQueryType

/**
 * What the contact form is loaded with: the order number, the reasons to choose from (or the one
 * default reason by name and id) and the source of the request.
 */
data class HelpFormData(
    val orderNumber: String,
    val queryTypes: List<HelpQueryType>,
    val defaultQueryName: String,
    val defaultQueryId: String,
    val source: HelpSource,
)
