/*
 * Lists the home and offers-list paths, each with the default description and working flag.
 */
package app.deeplink4

object HomeDeepLinks {
    val paths = listOf(
        DeepLinkEntry("/home","navigates to home page"),
        DeepLinkEntry("/offers-list", "navigates to offers list page")
    )

}
