package app.menu.offerlogging

/**
 * The places on the menu screens where an offer text is shown, each with the name it is logged
 * under.
 */
enum class OfferLogPlace(val placeName: String) {
    CATEGORY_OFFER_LABEL("category_offer_label"),
    CATEGORY_ITEM_OFFER_LABEL("category_item_offer_label"),
    CATEGORY_ITEM_STRIKETHROUGH_PRICE("category_item_strikethrough_price"),
    OFFERS_CAROUSEL("offers_carousel"),
    ITEM_SELECTOR_HEADER_OFFER_LABEL("item_selector_header_offer_label"),
    ITEM_SELECTOR_HEADER_STRIKETHROUGH_PRICE("item_selector_header_strikethrough_price"),
    ITEM_SELECTOR_VARIATION_OFFER_LABEL("item_selector_variation_offer_label"),
    ITEM_SELECTOR_VARIATION_STRIKETHROUGH_PRICE("item_selector_variation_strikethrough_price"),
}
