/*
 * Models the cards a CardBuilder emits: one promo card, a headed list of promo cards, or a list of
 * tile items, each with an id and a position.
 */
package app.promocard

sealed class Card2<T>(open val id: String, private val content: T, open val position: Int) {

    data class StaticCard(override val id: String, val heading: String, val content: PromoCard, override val position: Int) : Card2<PromoCard>(id, content, position)

    data class CarouselCard(override val id: String, val heading: String, val content: List<PromoCard>, override val position: Int) : Card2<List<PromoCard>>(id, content, position)

    /**
     * Unlike the other two cards, tiles carry no heading.
     */
    data class TilesCard(override val id: String, override val position: Int, val content: List<Item>) :  Card2<List<Item>>(id, content, position)
}
