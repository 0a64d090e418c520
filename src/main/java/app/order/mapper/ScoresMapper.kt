/*
 * Copies the quality and delivery scores from the response into Scores unchanged.
 */
package app.order.mapper

import app.order2.Scores
import com.renvalio.ordersapi.data.remote.model.ScoresResponse

class ScoresMapper {
    fun toScores(input: ScoresResponse) = with(input) {
        Scores(
            quality = quality,
            delivery = delivery
        )
    }
}
