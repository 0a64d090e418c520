/*
 * Holds a map from country to RatingsSite with an entry only for the UK.
 */
package app.ratings

import app.config.Country

class RatingsSiteUrls {
    val ratingsSiteUrls = mapOf(
        Country.UK to RatingsSite("https://ratings.food.gov.uk/"),
    )
}
