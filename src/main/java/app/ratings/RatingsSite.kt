package app.ratings

/**
 * The food hygiene ratings site of a country, linked from the restaurant info screen.
 */
data class RatingsSite(val url: String)
