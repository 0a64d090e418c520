package app.selrotra

import app.config.AppConfiguration

/**
 * Same page as getTelleNiaUrl, opened at the how-it-works anchor.
 */
fun getHowItWorksUrl(configuration: AppConfiguration): String {
    return "${getTelleNiaUrl(configuration)}#how-it-works"
}

fun getTelleNiaUrl(configuration: AppConfiguration): String {
    return "${configuration.websiteUrl}/offers/stamp-cards"
}
