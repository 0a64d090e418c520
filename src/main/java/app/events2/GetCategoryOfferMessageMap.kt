package app.events2

/**
 * The address text shown for the search; null when the query has no title and no recent address
 * applies.
 */
internal class GetCategoryOfferMessageMap(val searchAddress: String?) : SearchEvent()
