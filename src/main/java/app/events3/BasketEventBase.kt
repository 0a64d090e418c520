package app.events3

/**
 * Base type for basket events.
 */
sealed class BasketEventBase
