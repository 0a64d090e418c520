package app.article

/**
 * The banner at the foot of a help flow step: a title over a message.
 */
data class FooterBanner(
    val title: String,
    val message: String,
)
