package app.events3

/**
 * Shows an information text; isCompactLayout picks the compact sheet.
 */
data class ShowInfo(
    val text: String,
    val isCompactLayout: Boolean
) : ScreenEvent()
