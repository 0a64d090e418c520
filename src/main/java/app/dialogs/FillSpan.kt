package app.dialogs

/**
 * Start and end fractions of a filled span.
 */
data class FillSpan(val startFill: Float = 0.2f, val endFill: Float = 0.8f)
