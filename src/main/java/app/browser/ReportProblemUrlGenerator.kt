package app.browser

import android.net.Uri

/**
 * The address of the web form for reporting a restaurant's review as illegal content, filled in
 * with the restaurant and the review.
 */
class ReportProblemUrlGenerator(private val reportFormUrl: String) {

    fun generate(restaurantId: String, restaurantName: String?, reviewId: String): String =
        Uri.parse(reportFormUrl).buildUpon()
            .appendQueryParameter("restaurantId", restaurantId)
            .appendQueryParameter("restaurantName", restaurantName.orEmpty())
            .appendQueryParameter("reviewId", reviewId)
            .build()
            .toString()

    /**
     * The form filled in with the restaurant alone, for reporting the restaurant itself.
     */
    fun generateUrl(restaurantName: String, restaurantId: String): String =
        Uri.parse(reportFormUrl).buildUpon()
            .appendQueryParameter("restaurantId", restaurantId)
            .appendQueryParameter("restaurantName", restaurantName)
            .build()
            .toString()

    /**
     * The form filled in with a menu item and its category, for reporting the item.
     */
    fun generate(restaurantId: String, restaurantName: String, itemName: String, categoryName: String): String =
        Uri.parse(reportFormUrl).buildUpon()
            .appendQueryParameter("restaurantId", restaurantId)
            .appendQueryParameter("restaurantName", restaurantName)
            .appendQueryParameter("itemName", itemName)
            .appendQueryParameter("categoryName", categoryName)
            .build()
            .toString()
}
