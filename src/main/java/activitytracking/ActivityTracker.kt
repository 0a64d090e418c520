package activitytracking

/**
 * Tracks the help centre's screens; the FAQ list activity receives it from its component.
 */
class ActivityTracker
