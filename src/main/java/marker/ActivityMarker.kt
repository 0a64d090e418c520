package marker

/**
 * Marks the app's own activities.
 */
interface ActivityMarker
