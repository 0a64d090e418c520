package app.deeplink4

/**
 * It has the same paths member as the other catalogues but always holds no entries.
 */
object NoDeepLinks {
    // no deep links
    val paths = emptyList<DeepLinkEntry>()

}
