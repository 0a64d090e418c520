package app.events2

/**
 * Sealed, so every subclass must stay in this module and package.
 */
internal sealed class SearchEvent
