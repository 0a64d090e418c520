/*
 * Binds one review row of a RecyclerView: author, date, a Compose rating bar, the comment with a
 * show more/less toggle, an optional owner response box, and report buttons that open a URL in the
 * default browser. create keeps the parent's width so isTextOverflowing can measure how the
 * comment wraps. reviewTextView.maxLines is the state the toggle methods share: resetRatingView
 * and hideRatingBar set it to 3, and showRatingBar lifts it to Int.MAX_VALUE. Rows are reused, so
 * resetRatingView should run before the other setters.
 */
package app.reviews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.JetRatingBar
import app.dialogs.RatingsConfig
import app.resources.DrawableIds
import app.theme.JetTheme
import app.browser.LaunchInDefaultBrowser
import com.google.android.material.button.MaterialButton
import dimens.R as DimensR
import reviewsresources.R
import widgets.ReportButton

class ReviewViewHolder(
    view: View,
    private val parentWidth: Int,
    private val launchInDefaultBrowser: LaunchInDefaultBrowser
) : RecyclerView.ViewHolder(view), ReviewItemView {

    private val nameTextView: TextView = itemView.findViewById(R.id.nameTextView)
    private val reviewTextView: TextView = itemView.findViewById(R.id.reviewTextView)
    private val dateTextView: TextView = itemView.findViewById(R.id.dateTextView)
    val ratingBar: ComposeView = itemView.findViewById(R.id.ratingBar)
    private val showMoreButton: MaterialButton = itemView.findViewById(R.id.showMoreButton)
    private val restaurantNameTextView: TextView = itemView.findViewById(R.id.restaurantNameTextView)
    private val restaurantCommentTextView: TextView = itemView.findViewById(R.id.restaurantCommentTextView)
    private val topItemMargin: View = itemView.findViewById(R.id.topItemMargin)
    private val reportReviewButton: ComposeView = itemView.findViewById(R.id.reportReviewButton)
    private val restaurantBoxView: View = itemView.findViewById(R.id.restaurantBoxView)
    private val reportRestaurantCommentButton: ComposeView = itemView.findViewById(R.id.reportRestaurantCommentButton)

    init {
        // Keeps the rating composition alive while the row is detached and reattached during
        // scrolling, and disposes it only when the hosting view tree's lifecycle is destroyed.
        ratingBar.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    private fun isTextOverflowing(customerComment: String?): Boolean {
        // The usable width is the parent width minus grid_32; if that dimension were 64 px, a 1080
        // px parent would leave 1016 px. A null comment is measured as an empty string.
        val count = reviewTextView.countLines(
            customerComment.orEmpty(),
            parentWidth - reviewTextView.resources.getDimensionPixelSize(DimensR.dimen.grid_32),
            reviewTextView.paint
        )

        // The result depends on the current maxLines: a 5-line comment overflows at 3, but nothing
        // overflows once showRatingBar has set Int.MAX_VALUE.
        return count > reviewTextView.maxLines
    }

    /**
     * Replaces the report button's content; the click opens reportReviewUrl with the context
     * captured here.
     */
    override fun openReportProblemUrl(context: Context, reportReviewUrl: String) {
        reportReviewButton.setContent {
            JetTheme {
                ReportButton(
                    title = context.getString(R.string.reviews_report),
                    onClick = { launchInDefaultBrowser.launch(context, reportReviewUrl) }
                )
            }
        }
    }

    override fun setReportProblemLabel(context: Context, reportReviewUrl: String) {
        reportRestaurantCommentButton.setContent {
            JetTheme {
                ReportButton(
                    title = context.getString(R.string.reviews_report),
                    onClick = { launchInDefaultBrowser.launch(context, reportReviewUrl) }
                )
            }
        }
    }

    /**
     * Shows the owner box and its report button together; only resetRatingView hides them again,
     * so a reused row keeps them until it is reset.
     */
    override fun showOwnerResponse(name: String?, comment: String?) {
        restaurantNameTextView.text = name
        restaurantCommentTextView.text = comment
        reportRestaurantCommentButton.visibility = View.VISIBLE
        restaurantNameTextView.visibility = View.VISIBLE
        restaurantCommentTextView.visibility = View.VISIBLE
        restaurantBoxView.visibility = View.VISIBLE
    }

    override fun hideRatingBar() {
        reviewTextView.maxLines = 3
    }

    /**
     * Returns the row to its collapsed default: owner response hidden, the toggle reading show
     * more with a down chevron, and the comment limited to 3 lines.
     */
    override fun resetRatingView() {
        restaurantNameTextView.visibility = View.GONE
        restaurantCommentTextView.visibility = View.GONE
        reportRestaurantCommentButton.visibility = View.GONE
        restaurantBoxView.visibility = View.GONE
        showMoreButton.text = itemView.resources.getString(R.string.show_more)
        showMoreButton.iconGravity = MaterialButton.ICON_GRAVITY_END
        showMoreButton.icon = ContextCompat.getDrawable(itemView.context, DrawableIds.ic_pie_chevron_chevron_down)
        reviewTextView.maxLines = 3
    }

    override fun collapseReview() {
        topItemMargin.visibility = View.GONE
    }

    override fun setItemClickListener(listener: View.OnClickListener) {
        showMoreButton.setOnClickListener(listener)
    }

    override fun setAuthor(author: String?) {
        nameTextView.text = author
    }

    /**
     * A null rating is drawn as 0, and the test tag carries the position, so position 4 gives
     * rating_test_tag4 and each row's bar can be found on its own.
     */
    override fun setRating(rating: Float?, position: Int, maxRating: Int) {
        ratingBar.setContent {
            JetTheme {
                JetRatingBar(
                    rating ?: 0f,
                    Modifier
                        .height(16.dp)
                        .padding(vertical = 2.dp)
                        .testTag("rating_test_tag$position"),
                    config = RatingsConfig(
                        maxRating = maxRating
                    )
                )
            }
        }
    }

    override fun setDateText(prettyDate: String?) {
        dateTextView.text = prettyDate
    }

    override fun showRatingBar() {
        // Expands the comment to all its lines and turns the toggle into show less with an up
        // chevron, making it visible even if setComment hid it.
        reviewTextView.maxLines = Int.MAX_VALUE
        showMoreButton.text = itemView.resources.getString(R.string.show_less)
        showMoreButton.iconGravity = MaterialButton.ICON_GRAVITY_END
        showMoreButton.icon = ContextCompat.getDrawable(itemView.context, DrawableIds.ic_pie_chevron_chevron_up)
        showMoreButton.visibility = View.VISIBLE
    }

    override fun expandReview() {
        topItemMargin.visibility = View.VISIBLE
    }

    override fun clearReportProblemView() {
        reportReviewButton.visibility = View.VISIBLE
    }

    override fun setComment(comment: String?) {
        // A null comment skips this block, so the text and toggle keep whatever an earlier binding
        // left, while an empty comment hides the text.
        comment?.let {
            reviewTextView.visibility = if (comment.isEmpty()) View.GONE else View.VISIBLE
            reviewTextView.text = comment
            // The toggle appears only when the comment wraps past maxLines, so this should run
            // after resetRatingView has set the limit to 3.
            showMoreButton.visibility = if (!isTextOverflowing(comment)) View.GONE else View.VISIBLE
        }
    }

    companion object {

        /**
         * Inflates without attaching, since RecyclerView adds the row itself; parent.width is read
         * once here and is not updated if the list is resized later.
         */
        fun create(parent: ViewGroup, launchInDefaultBrowser: LaunchInDefaultBrowser): ReviewViewHolder {
            return ReviewViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_global_review, parent, false),
                parent.width,
                launchInDefaultBrowser
            )
        }
    }
}
