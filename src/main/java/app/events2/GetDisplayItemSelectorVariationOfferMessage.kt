package app.events2

/**
 * Asks for the restaurants of [searchQuery], the search the screen was opened with.
 */
internal class GetDisplayItemSelectorVariationOfferMessage(val searchQuery: SearchQuery) : SearchEvent()
