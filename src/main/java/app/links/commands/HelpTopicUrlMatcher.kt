/*
 * Supplies each country's regular-expression path patterns for help-section links, through
 * HelpTopicCommand.topicPatterns. Austria and Germany get eight language-prefixed topic paths plus
 * the unprefixed /kundenservice/thema one. The other six countries get only /help/section/
 * followed by at least one character.
 */
package app.links.commands

import app.config.Country
import app.config.BraneNex

class HelpTopicUrlMatcher(countryCode: Country) : BraneNex<Array<String>>(countryCode) {

    private val helpTopicPatterns = arrayOf("/help/section/.+")

    private val localizedTopicPatterns = arrayOf(
        "/de/kundenservice/thema/.+",
        "/en/customerservice/topic/.+",
        "/fr/service-clientele/sujet/.+",
        "/nl/klantenservice/thema/.+",
        "/pl/obsluga-klienta/temat/.+",
        "/da/kundeservice/emne/.+",
        "/bg/obslujvaneklienti/vuprosi/.+",
        "/it/assistenza-clienti/argomento/.+",
    )

    /**
     * The + creates a new array on each call, so the shared localized array is never altered.
     */
    override fun forAustria(): Array<String> = localizedTopicPatterns + "/kundenservice/thema/.+"

    override fun forAustralia(): Array<String> = helpTopicPatterns

    override fun forGermany(): Array<String> = localizedTopicPatterns + "/kundenservice/thema/.+"

    override fun forSpain(): Array<String> = helpTopicPatterns

    override fun forIreland(): Array<String> = helpTopicPatterns

    override fun forItaly(): Array<String> = helpTopicPatterns

    override fun forNewZealand(): Array<String> = helpTopicPatterns

    override fun forUnitedKingdom(): Array<String> = helpTopicPatterns
}
