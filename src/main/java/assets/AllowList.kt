package assets

/**
 * An allow list asset as stored: the allowed ids under "items".
 */
data class AllowList(
    val items: List<String>,
)
