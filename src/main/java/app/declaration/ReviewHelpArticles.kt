/*
 * Maps each Country to its review help article id. Most ids are numeric, but DE and AT share a
 * text slug, and the when needs no else.
 */
package app.declaration

import app.config.Country

fun getReviewHelpArticleId(countryCode: Country) =
    when (countryCode) {
        Country.UK, Country.AU, Country.IE, Country.NZ -> "5691456878865"
        Country.DE, Country.AT -> "how-do-i-leave-a-review"
        Country.IT -> "4978717527197"
        Country.ES -> "5691757072657"
    }
