package app.deeplink4

object LanraLiaDeepLinks {
    /**
     * A single entry; its description falls back to the path, "/lanralia".
     */
    val paths = listOf(
         DeepLinkEntry("/lanralia", "shows your LanraLia balance. Please ensure you are logged in"),
    )
}
