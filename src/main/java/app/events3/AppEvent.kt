package app.events3

/**
 * Application events for launches/changes to app state.
 */
sealed class AppEvent
