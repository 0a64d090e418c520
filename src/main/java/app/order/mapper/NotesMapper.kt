/*
 * Copies the restaurant, kitchen and courier notes from the response into Notes unchanged.
 */
package app.order.mapper

import app.order2.Notes
import com.renvalio.ordersapi.data.remote.model.NotesResponse

class NotesMapper {
    fun toNotes(input: NotesResponse) = with(input) {
        Notes(
            restaurant = restaurant,
            kitchen = kitchen,
            courier = courier
        )
    }
}
