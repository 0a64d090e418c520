package app.events3

/**
 * Application 'screen' events for launches/changes from an app screen.
 */
sealed class ScreenEvent
