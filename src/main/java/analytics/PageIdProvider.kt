package analytics

/**
 * Gives the id of the page being shown: the token that [RouteCache] renews whenever the route
 * changes.
 */
class PageIdProvider private constructor() {

    fun getPageId(): String = RouteCache.token

    companion object {
        val instance = PageIdProvider()
    }
}
