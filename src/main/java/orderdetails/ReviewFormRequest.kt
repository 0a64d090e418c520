package orderdetails

import androidx.compose.runtime.compositionLocalOf

/**
 * The orders screen's request to open the review form, as a review link opens the orders screen
 * (OrderDetailsDestination in rate mode): the first order details that has a form to show opens it
 * and takes the request.
 */
class ReviewFormRequest(pending: Boolean) {

    var isPending: Boolean = pending
        private set

    /** True once, for the caller that takes the pending request. */
    fun take(): Boolean = isPending.also { isPending = false }
}

/** The review form request of the orders screen around; none asks for nothing. */
val LocalReviewFormRequest = compositionLocalOf { ReviewFormRequest(pending = false) }
