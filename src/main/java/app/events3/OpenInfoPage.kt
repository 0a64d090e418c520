package app.events3

/**
 * Opens an information page at this url.
 */
data class OpenInfoPage(
    val url: String
) : ScreenEvent()
