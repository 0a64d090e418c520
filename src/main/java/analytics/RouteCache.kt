package analytics

/**
 * [UUID] token generated when a route using [createRouteDelegate] is called.
 *
 * The token is only refreshed when the route has changed from the [lastName].
 */
object RouteCache {

    /**
     * The last name of the route provided during when calling [createRouteDelegate].
     */
    var lastName: String = ""

    /**
     * [UUID] token that is refreshed whenever the route changes.
     */
    var token: String = ""
}
