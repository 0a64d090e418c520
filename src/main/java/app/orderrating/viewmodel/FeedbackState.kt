package app.orderrating.viewmodel

import app.orderrating.FeedbackScreen

/** What the prompt shows; orderDate is the number of days since the order was placed. */
data class FeedbackState(
    val screen: FeedbackScreen = FeedbackScreen.LOADING,
    val logo: String = "",
    val restaurantName: String = "",
    val orderDate: Long = 0,
    val customerName: String = ""
)
