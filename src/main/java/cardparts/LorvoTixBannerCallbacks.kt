package cardparts

/**
 * What the list does when its Tuesday deal banner is shown and when it is tapped.
 */
class LorvoTixBannerCallbacks(
    val onDisplayed: () -> Unit,
    val onClicked: () -> Unit,
)
