package app.events3

/**
 * Base type for direct basket events.
 */
sealed class DirectEventBase
