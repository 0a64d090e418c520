package notifications

/**
 * What a push message is about, as its "entityType" value names it.
 */
enum class EntityType(val value: String) {
    ORDER("Order"),
}
