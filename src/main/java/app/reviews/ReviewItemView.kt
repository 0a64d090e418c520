/*
 * Row view that ReviewItemBinder drives for each review. The binder calls resetRatingView and
 * clearReportProblemView before it sets new values.
 */
package app.reviews

import android.content.Context
import android.view.View

interface ReviewItemView {

    fun resetRatingView()

    fun setItemClickListener(listener: View.OnClickListener)

    fun setAuthor(author: String?)

    fun setComment(text: String?)

    fun setDateText(dateText: String?)

    /**
     * The binder always passes a non-null rating here.
     */
    fun setRating(rating: Float?, position: Int, maxRating: Int)

    fun showOwnerResponse(owner: String?, responseText: String?)

    fun showRatingBar()

    fun hideRatingBar()

    fun collapseReview()

    fun expandReview()

    fun clearReportProblemView()

    fun openReportProblemUrl(context: Context, url: String)

    fun setReportProblemLabel(context: Context, reportUrl: String)
}
