/*
 * Lists four static policy and settings paths; each uses its own path as description and keeps
 * working set to true.
 */
package app.deeplink4

object PolicyDeepLinks {
    val paths = listOf(
        DeepLinkEntry("/privacypolicy","navigates to privacy policy"),
        DeepLinkEntry("/cookiespolicy","navigates to cookie policy"),
        DeepLinkEntry("/termsandconditions","navigates to terms and conditions"),
        DeepLinkEntry("/app-settings","navigates to notification settings"),
    )

}
