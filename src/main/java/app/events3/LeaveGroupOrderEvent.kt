package app.events3

/**
 * Event to trigger when the user wants to leave the group order
 */
data object LeaveGroupOrderEvent : AppEvent()
