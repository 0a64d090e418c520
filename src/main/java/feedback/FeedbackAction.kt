package feedback

/** What the recent-order feedback prompt tells its view model. */
sealed class FeedbackAction

/** The order the prompt asks about; daysSinceOrderPlacedSeconds is the navigation event's day count. */
data class FeedbackDetails(
    val orderId: String,
    val restaurantId: String,
    val restaurantName: String,
    val restaurantLogoUrl: String,
    val customerName: String,
    val daysSinceOrderPlacedSeconds: Long
) : FeedbackAction()

/** The prompt was shown. */
object Displayed : FeedbackAction()

/** The user closed the prompt. */
object Dismissed : FeedbackAction()
