package app.orderrating

/**
 * An action the recent-order feedback prompt handles.
 */
sealed class OrderRatingAction
