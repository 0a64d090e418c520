package app.dialogs

/**
 * A clickable link inside dialog text.
 *
 * @property textToLinkify The text to display and make clickable
 * @property action The action to execute when the link is clicked
 */
data class DialogLink(
    val textToLinkify: String,
    val action: () -> Unit
)
