package app.livechat

/**
 * The tags that a chat carries, so the agent sees where it came from.
 */
class ChatTagsProvider {

    /**
     * The help screen's [tags], then the non-empty [origin], [orderId] and [helpSessionId].
     */
    fun buildTags(tags: List<String>?, origin: String, orderId: String, helpSessionId: String): List<String> =
        tags.orEmpty() + listOf(origin, orderId, helpSessionId).filter { it.isNotEmpty() }
}
