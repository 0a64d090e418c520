package messages

/**
 * Builds the message that the contact screen opens with: which help article, order and section
 * the customer was reading about. Empty or missing values are left out.
 */
class MessageGenerator {

    fun generate(articleId: String?, orderId: String?, sectionId: String?): String =
        listOfNotNull(
            articleId?.takeIf { it.isNotEmpty() }?.let { "Article: $it" },
            orderId?.takeIf { it.isNotEmpty() }?.let { "Order: $it" },
            sectionId?.takeIf { it.isNotEmpty() }?.let { "Section: $it" },
        ).joinToString("\n")
}
