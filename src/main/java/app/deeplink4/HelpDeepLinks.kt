/*
 * Lists help paths; for the article entry, the third argument replaces the default description
 * with a template pattern.
 */
package app.deeplink4

object HelpDeepLinks {
    val paths = listOf(
        DeepLinkEntry("/help","navigates to help page"),
        DeepLinkEntry("/help/?utm_medium=popeye","navigates to help page"),
        DeepLinkEntry("/help/article/115001013769","shows help article restaurant info page, where <article id> is article id",
            "/help/article/<article id>"),
    )
}
