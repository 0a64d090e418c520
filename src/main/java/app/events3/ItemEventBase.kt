package app.events3

/**
 * Base type for basket item events.
 */
sealed class ItemEventBase
