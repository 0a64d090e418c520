package config

import app.config.AppConfiguration
import app.selrotra.getHowItWorksUrl

/**
 * The stamp cards' how-it-works page on the website, and the pages it may show in place.
 */
class HowItWorksConfig(
    private val configuration: AppConfiguration
) {
    fun url(): String = getHowItWorksUrl(configuration)

    /** Links under the website's stamp cards pages stay in the page; others leave it. */
    fun allowedUrls(): String = "${configuration.websiteUrl}/offers/stamp-cards"
}
