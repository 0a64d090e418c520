/*
 * Fills a ReviewItemView from a ReviewModel, using the restaurant name and id that the binder
 * holds. When the content-report flag is on, it first clears the report-problem view and builds a
 * new report link for that review. It then resets the rating view and sets the listener, author,
 * comment, long-style localized date and rating. Last, it toggles the rating bar, owner response
 * and expanded state.
 */
package app.reviews

import ag0.ReviewModel
import android.content.Context
import android.view.View
import app.featureflags.MenuDsaContentReportFeature
import app.locale2.LocaleSource
import java.time.format.FormatStyle
import app.browser.ReportProblemUrlGenerator
import time.formatting.DateFormatter

class ReviewItemBinder(
  private var restaurantName: String?,
  private val restaurantId: String,
  private val appLocaleManager: LocaleSource,
  private val reportProblemUrlGenerator: ReportProblemUrlGenerator,
  private val context: Context,
  private val menuDsaContentReportFeature: MenuDsaContentReportFeature,
) {

  fun bind(
    review: ReviewModel?,
    view: ReviewItemView,
    expanded: Boolean,
    ratingVisible: Boolean,
    position: Int,
    listener: View.OnClickListener,
  ) {
    // A null review leaves the view exactly as it was.
    review?.let { review ->

      if (menuDsaContentReportFeature.isEnabled()) {
        view.clearReportProblemView()
        val reportProblemUrl = reportProblemUrlGenerator.generate(
          restaurantId = restaurantId,
          restaurantName = restaurantName,
          reviewId = review.reviewId
        )
        view.openReportProblemUrl(context, reportProblemUrl)
        view.setReportProblemLabel(context, reportProblemUrl)
      }

      view.resetRatingView()
      view.setItemClickListener(listener)
      view.setAuthor(review.author)
      view.setComment(review.comment)
      view.setDateText(
        with(DateFormatter) { review.date.formatDate(
          FormatStyle.LONG,
          appLocaleManager
        ) }
      )
      view.setRating(review.rating.toFloat(), position, review.maxRating)

      if (ratingVisible) view.showRatingBar()
      else view.hideRatingBar()

      // The owner response is only ever shown here and never hidden, so an empty response leaves
      // the view as it was.
      if (review.ownerResponse.isNotEmpty()) view.showOwnerResponse(restaurantName, review.ownerResponse)
      if (expanded) view.expandReview()
      else view.collapseReview()
    }
  }
}
