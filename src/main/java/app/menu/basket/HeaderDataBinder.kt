/*
 * Reads rating and cuisine extras from an Intent and passes them to the ratings and cuisines
 * presenters, with one GroceryItemView serving both. bindHeader binds ratings first, then
 * cuisines.
 */
package app.menu.basket

import android.content.Intent
import app.menu.basket2.CuisinesPresenter

class HeaderDataBinder(
    private val ratingsDataHeaderBinder: RatingsPresenter,
    private val cuisinesDataBinder: CuisinesPresenter,
) {

    fun bindHeader(intent: Intent, reviewsClickListener: () -> Unit, view: GroceryItemView) {
        bindRatings(intent, reviewsClickListener, view)
        bindCuisines(intent, view)
    }

    private fun bindCuisines(intent: Intent?, view: GroceryItemView) {
        // A missing intent, bundle or key yields an empty string, which is still passed to
        // showCuisines.
        val cuisines = intent?.extras?.getString("cuisines") ?: ""
        cuisinesDataBinder.showCuisines(cuisines, view = view)
    }

    fun bindRatings(intent: Intent?, reviewsClickListener: () -> Unit, view: GroceryItemView) {
        val extras = intent?.extras
        // Ratings are bound only when the average key is present; otherwise the ratings presenter
        // is never called.
        if (extras != null && extras.containsKey("rating_average")) {
            val average = extras.getDouble("rating_average").toFloat()
            // The average is narrowed from Double to Float, and a missing count defaults to 0 and
            // is widened to Long.
            val count = extras.getInt("rating_count", 0).toLong()
            ratingsDataHeaderBinder.bind(
                ratingAverage = average,
                ratingCount = count,
                reviewsClickListener = reviewsClickListener,
                view = view,
            )
        }
    }

}
