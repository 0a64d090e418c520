/*
 * Sits between the rating screen and its view model. View callbacks store ratings in the view
 * model and refresh the descriptors, timing sections and submit button. onSubmitClicked passes the
 * order id, perceived delivery time and comment to submit, and the resulting states come back
 * through render. Ratings live in the view model, while the timing choice and minutes are read
 * from the view whenever they are needed.
 */
package review

import analytics.EventLogger
import app.bottomsheet.ReviewFormUiModel.DefaultDeliveryTime
import com.renvalio.orders.R
import events.AnalyticsEventBuilder

/**
 * Drives the rating screen: the ratings' descriptors, the delivery-timing sections of a delivery
 * order (the minutes once early or late is picked, a word of regret when late), the submit button
 * once the food and delivery ratings are given, and the submit with its outcome.
 */
class ReviewOrderPresenter(
    private val viewModel: ReviewOrderViewModel,
    private val view: ReviewOrderView,
    private val tracker: EventLogger
) {

    /**
     * Rebuilds the sections and the button from what the view and view model already hold, so a
     * restored timing choice or rating is reflected at once.
     */
    fun start() {
        if (view.isDelivery()) view.showDeliveryOptional() else view.hideDeliveryOptional()
        showTiming(view.getTimingSelectedIndex())
        view.setSubmitEnabled(viewModel.canSubmit())
    }

    /**
     * Submitted and Failed each end with outcomeShown, which sets Idle, so a state delivered again
     * does not repeat the event or snackbar.
     */
    fun render(state: ReviewOrderViewModel.State) {
        when (state) {
            ReviewOrderViewModel.State.Idle -> Unit
            ReviewOrderViewModel.State.Submitting -> {
                view.setSubmitEnabled(false)
                view.showProgress()
            }
            ReviewOrderViewModel.State.Submitted -> {
                tracker.logEvent(
                    AnalyticsEventBuilder.create("OrderReview")
                        .with("eventAction", "review_submitted")
                        .with("orderId", view.getOrderId())
                        .with("restaurantId", view.getRestaurantId())
                        .build()
                )
                view.showContent()
                view.showReviewSubmitted()
                viewModel.outcomeShown()
            }
            is ReviewOrderViewModel.State.Failed -> {
                view.showContent()
                // Unlike Submitting, this brings the button back according to canSubmit, so the
                // user can send again.
                view.setSubmitEnabled(viewModel.canSubmit())
                view.showSnackbar(state.error)
                viewModel.outcomeShown()
            }
        }
    }

    fun onRatingChanged(ratingBarId: Int, rating: Float) {
        // toInt truncates: 3.5 shows 3 stars, and 0.5 is stored (so it counts for canSubmit)
        // without any descriptor being shown.
        val stars = rating.toInt()
        when (ratingBarId) {
            R.id.review_order_food_quality -> {
                viewModel.foodQualityRating = rating
                if (stars > 0) view.showFoodQualityRating(stars)
            }
            R.id.review_order_delivery_time -> {
                viewModel.deliveryTimeRating = rating
                if (stars > 0) view.showDeliveryTimeRating(stars)
            }
            R.id.review_order_takeaway_service -> {
                // canSubmit checks only the food and delivery ratings, so this rating never
                // changes the button.
                viewModel.takeawayRating = rating
                if (stars > 0) view.showTakeawayRating(stars)
            }
        }
        view.setSubmitEnabled(viewModel.canSubmit())
    }

    fun onTimingChecked(buttonId: Int, isChecked: Boolean) {
        if (!isChecked) return
        showTiming(
            when (buttonId) {
                R.id.review_order_delivery_time_early -> EARLY
                R.id.review_order_delivery_time_on_time -> ON_TIME
                R.id.review_order_delivery_time_late -> LATE
                else -> NONE
            }
        )
    }

    fun onSubmitClicked() {
        // Without an order id, or without both required ratings, the click does nothing and no
        // state changes.
        val orderId = view.getOrderId() ?: return
        if (!viewModel.canSubmit()) return
        viewModel.submit(orderId, perceivedDeliveryTime(), view.getComment())
    }

    private fun showTiming(timing: Int) {
        when (timing) {
            EARLY -> {
                view.showSecondOptional()
                view.showEarlyLabel()
                view.hideSorryToHear()
            }
            LATE -> {
                view.showSecondOptional()
                view.showLateLabel()
                view.showSorryToHear()
            }
            else -> {
                view.hideSecondOptional()
                view.hideSorryToHear()
            }
        }
    }

    /**
     * Minutes late (negative when early, 0 on time) as picked on the minutes list, whose positions
     * are the review form's delivery times; null when no timing or no minutes were given.
     */
    private fun perceivedDeliveryTime(): Int? {
        // For LATE with a minutes entry whose value is "15" this returns 15, and for EARLY -15; a
        // non-delivery order gives null whatever is picked.
        val timing = view.getTimingSelectedIndex()
        if (!view.isDelivery() || timing == NONE) return null
        if (timing == ON_TIME) return 0
        val minutes = DefaultDeliveryTime.entries
            .firstOrNull { it.posOnArrayRes == view.getSelectedMinutesPosition() }
            ?.value?.toIntOrNull() ?: return null
        return if (timing == EARLY) -minutes else minutes
    }

    /**
     * Any index other than these acts like NONE in showTiming, yet in perceivedDeliveryTime it
     * reaches the minutes and returns them as late.
     */
    private companion object {
        // The timing buttons' order in their group.
        const val NONE = -1
        const val EARLY = 0
        const val ON_TIME = 1
        const val LATE = 2
    }
}
