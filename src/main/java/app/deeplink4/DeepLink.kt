package app.deeplink4

/** A single deep-link test item with its region, type, URI and descriptive text. */
open class DeepLink(
    val region: Region,
    val description: String,
    val type: DeepLinkType,
    val uri: String,
    val working: Boolean,
    val schema: String,
    val host: String,
    val help: String,
)
