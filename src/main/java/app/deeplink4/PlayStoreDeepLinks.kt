/*
 * Lists two store URIs whose id query value is empty, so an application id must be appended; both
 * replace the default description with a template.
 */
package app.deeplink4

object PlayStoreDeepLinks {
    val paths = listOf(
        DeepLinkEntry("https://play.google.com/store/apps/details?id=",
            "navigates to google play web page for the application",
            "/play.google.com/store/apps/details?id=<application name>"),
        DeepLinkEntry("market://details?id=",
            "navigates to the google play android page for the application. NB/ Will not work on emulators",
            description = "/details?id=<application name>")
    )
}
