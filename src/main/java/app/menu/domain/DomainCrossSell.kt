/*
 * Data holder grouping cross-sell recommendations for one restaurant under a conversation id; the
 * title may be absent.
 */
package app.menu.domain

data class DomainCrossSell(
    val title: String?,
    val restaurantId: Int,
    val recommendations: List<DomainCrossSellItem>,
    val conversationId: String
)
