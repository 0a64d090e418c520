package app.deeplink4

import java.net.URLEncoder

/**
 * Central defaults for search-style deep links.
 */
object SearchDefaults {
    // URL-encoded postcode
    val encodedPostcode: String = URLEncoder.encode("E1 7AX", "UTF-8")
    /**
     * This is inserted into queries unencoded, unlike encodedPostcode, which reads E1+7AX because
     * URLEncoder turns spaces into plus.
     */
    val cuisine: String = "Chinese"
}
