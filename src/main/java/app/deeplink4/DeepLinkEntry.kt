/*
 * Holds one path and its help text; description defaults to the path, and working defaults to
 * true.
 */
package app.deeplink4

class DeepLinkEntry(
    val pathAndQuery: String = "",
    val help: String = "",
    val description: String = pathAndQuery,
    val working: Boolean = true
) {
    private var notes: String = ""
    private var label: String = ""
}
