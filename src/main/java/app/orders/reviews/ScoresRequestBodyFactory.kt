/*
 * Packs the food-quality and delivery ratings into a scores body, passing both floats through
 * without scaling or checks.
 */
package app.orders.reviews

import com.renvalio.ordersapi.data.remote.model.ScoresRequestBody

class ScoresRequestBodyFactory {
  fun createScoresRequestBody(foodQualityRating: Float, deliveryTimeRating: Float): ScoresRequestBody =
    ScoresRequestBody(
      food = foodQualityRating,
      delivery = deliveryTimeRating
    )
}
