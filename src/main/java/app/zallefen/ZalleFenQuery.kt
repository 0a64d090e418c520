package app.zallefen

/**
 * Where the finder was shown and the search location to reopen the basket's restaurant with.
 */
data class ZalleFenQuery(
    val host: BasketScreenSource,
    val locationInfo: LocationInfo
)
