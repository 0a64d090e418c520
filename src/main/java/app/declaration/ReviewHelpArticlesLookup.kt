package app.declaration

import app.config.Country

/**
 * The reviews help article of a country, by the callers' name for it.
 */
object ReviewHelpArticles {

    fun getReviewHelpArticleId(countryCode: Country): String = app.declaration.getReviewHelpArticleId(countryCode)
}
