package analytics

/**
 * Which kind of assistant message a clicked suggested action came from.
 */
enum class SuggestedActionSource {
    Conversation,
    MenuAgent,
    InstantOrderItemUpsell,
}
