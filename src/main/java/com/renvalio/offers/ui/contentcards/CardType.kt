package com.renvalio.offers.ui.contentcards

import com.braze.models.cards.Card

/**
 * The app's kinds of content card, read from a card's "custom_card_type" extra. [index] is the
 * adapter view type of the kind.
 */
enum class CardType(val key: String) {
    UNKNOWN(""),
    VOUCHER("Voucher_Card_1"),
    PROMOTION_1("Promotion_Card_1"),
    PROMOTION_2("Promotion_Card_2"),
    RESTAURANT_FTC_OFFER("Restaurant_FTC_Offer"),
    TERMS_AND_CONDITIONS("Terms"),
    TERMS_AND_CONDITIONS_V2("Terms_V2"),
    SECTION_HEADER("Section_Header"),
    ANNIVERSARY("Anniversary_Card"),
    POST_ORDER_CONTENT_CARD("Post_Order_Content_Card"),
    STAMP_CARD("StampCard"),
    STAMP_CARD_PROMOTION_CARD_1("StampCard_Promotion_Card_1"),
    STAMP_CARD_ALL_PARTICIPATING_RESTAURANTS_CARD("StampCard_All_Participating_Restaurants_Card");

    val index: Int
        get() = ordinal

    companion object {
        /**
         * A card without the extra, or with an unknown value, is UNKNOWN.
         */
        fun fromCard(card: Card): CardType {
            val key = card.extras["custom_card_type"]
            return entries.firstOrNull { it != UNKNOWN && it.key == key } ?: UNKNOWN
        }

        fun fromIndex(index: Int): CardType = entries.getOrElse(index) { UNKNOWN }
    }
}
