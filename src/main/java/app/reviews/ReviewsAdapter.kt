/*
 * Turns the paged review list and the load state into RecyclerView rows. submitData and
 * updateState each store their input and redraw every row, and the item count and view types come
 * from both. Binding a review row also calls loadAround on the list with that row's position.
 * Expansion is kept by review ID in the adapter, so it survives rebinding for as long as the
 * adapter lives.
 */
package app.reviews

import android.content.res.Resources
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.browser.LaunchInDefaultBrowser
import app.list.ItemPosition
import app.reviews.model.ReviewListItem
import app.reviews.repository.ReviewsLoadState

/**
 * The reviews list: one row per review loaded so far, then a progress row while a page loads or
 * an error row with a retry button when it failed. A review's "show more" button expands or
 * collapses its text.
 */
class ReviewsAdapter(
    private val itemBinder: ReviewItemBinder,
    private val resources: Resources,
    private val launchInDefaultBrowser: LaunchInDefaultBrowser,
    private val onRetryClick: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var reviews: ItemPosition<ReviewListItem>? = null
    private var state: ReviewsLoadState? = null
    private val expandedReviews = mutableSetOf<String>()

    fun submitData(reviews: ItemPosition<ReviewListItem>?) {
        this.reviews = reviews
        notifyDataSetChanged()
    }

    fun updateState(state: ReviewsLoadState) {
        this.state = state
        notifyDataSetChanged()
    }

    private fun reviewCount(): Int = reviews?.size ?: 0

    private fun hasStateRow(): Boolean = state is ReviewsLoadState.Loading || state is ReviewsLoadState.Failed

    /**
     * For example, 3 reviews while Loading gives 4 rows: positions 0 to 2 are reviews and 3 is the
     * state row. Once Loaded there are only 3.
     */
    override fun getItemCount(): Int = reviewCount() + if (hasStateRow()) 1 else 0

    override fun getItemViewType(position: Int): Int = when {
        position < reviewCount() -> TYPE_REVIEW
        // Past the reviews, Failed picks the error row. The only other state that adds a row is
        // Loading, so the fallback is the progress row.
        state is ReviewsLoadState.Failed -> TYPE_ERROR
        else -> TYPE_PROGRESS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_REVIEW -> ReviewViewHolder.create(parent, launchInDefaultBrowser)
        TYPE_ERROR -> ErrorViewHolder.create(parent, onRetryClick)
        else -> ProgressViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ReviewViewHolder -> {
                val list = reviews ?: return
                // The cast holds because Review is the only ReviewListItem subtype.
                val review = (list[position] as ReviewListItem.Review).review
                val expanded = review.reviewId in expandedReviews
                itemBinder.bind(review, holder, position == 0, expanded, position) {
                    // remove returns false when the ID was absent, so one call flips expansion
                    // either way.
                    if (!expandedReviews.remove(review.reviewId)) expandedReviews.add(review.reviewId)
                    // Uses the holder's current position rather than the captured one, since rows
                    // can move between binding and the click.
                    notifyItemChanged(holder.bindingAdapterPosition)
                }
                list.loadAround(position)
            }
            is ErrorViewHolder -> (state as? ReviewsLoadState.Failed)?.let {
                holder.setTitleText(resources.getString(it.error.title))
            }
        }
    }

    private companion object {
        const val TYPE_REVIEW = 0
        const val TYPE_PROGRESS = 1
        const val TYPE_ERROR = 2
    }
}
