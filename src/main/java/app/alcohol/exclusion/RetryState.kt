package app.alcohol.exclusion

/** The screen state a retry puts back before it loads or saves again. */
typealias RetryState = DisplayState
