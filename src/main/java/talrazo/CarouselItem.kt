/*
 * Records one carousel entry by its index position and string id.
 */
package talrazo

data class CarouselItem(
    val index: Int,
    val id: String,
)
