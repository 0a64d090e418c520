package review

import errormodel.UserError

/**
 * The rating screen as its presenter drives it: the three ratings' descriptors, the optional
 * delivery-timing sections, progress and the outcome of the submit, and what the user entered.
 */
interface ReviewOrderView {
    fun showFoodQualityRating(rating: Int)
    fun showDeliveryTimeRating(rating: Int)
    fun showTakeawayRating(rating: Int)
    fun showDeliveryOptional()
    fun hideDeliveryOptional()
    fun showSecondOptional()
    fun hideSecondOptional()
    fun showSorryToHear()
    fun hideSorryToHear()
    fun showEarlyLabel()
    fun showLateLabel()
    fun showProgress()
    fun showContent()
    fun setSubmitEnabled(enable: Boolean)
    fun showSnackbar(error: UserError)
    fun showReviewSubmitted()
    fun finishWithResult()
    fun isDelivery(): Boolean
    fun getOrderId(): String?
    fun getRestaurantId(): String?
    fun getComment(): String
    fun getTimingSelectedIndex(): Int
    fun getSelectedMinutesPosition(): Int
}
