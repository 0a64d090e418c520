/*
 * Builds a consumer review request body, turning the two ratings into a scores object through
 * ScoresRequestBodyFactory.
 */
package app.orders.reviews

import com.renvalio.ordersapi.data.remote.model.ConsumerReviewRequestBody

class ConsumerReviewRequestFactory constructor(
  private val scoresRequestBodyFactory: ScoresRequestBodyFactory
) {
  /**
   * A null perceivedDeliveryTime stays null in perceivedFulfillmentTime, and comments is copied as
   * given; no value is validated here.
   */
  fun createConsumerReview(
    foodQualityRating: Float,
    deliveryTimeRating: Float,
    perceivedDeliveryTime: Int?,
    comments: String,
  ): ConsumerReviewRequestBody =
    ConsumerReviewRequestBody(
      scores = scoresRequestBodyFactory.createScoresRequestBody(foodQualityRating, deliveryTimeRating),
      perceivedFulfillmentTime = perceivedDeliveryTime,
      comments = comments,
    )
}
