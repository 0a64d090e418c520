/*
 * Lists the single feedback path, marked with working = false.
 */
package app.deeplink4

object FeedbackDeepLinks {
    val paths = listOf(
        DeepLinkEntry("/in-app-feedback", "shows feedback page. Please ensure you are logged in",working = false),
    )
}
