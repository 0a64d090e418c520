/*
 * Supplies each country's regular-expression patterns for the general help entry links, through
 * HelpCommand2.helpPatterns. Austria and Germany get prefixed service paths plus /kundenservice,
 * and the other countries get the /help forms.
 */
package app.links.commands

import app.config.Country
import app.config.BraneNex

class HelpUrlMatcher(countryCode: Country) : BraneNex<Array<String>>(countryCode) {

    /**
     * In (\\?(.*))* the escaped ? is a literal question mark, so both /help and /help?orderId=1
     * fit. The second pattern allows one more segment of letters, digits and hyphens with no
     * slash, so /help/orders fits it but /help/article/abc does not.
     */
    private val helpPatterns = arrayOf("/help(\\?(.*))*", "/help/[a-zA-Z0-9\\-]*")

    private val localizedHelpPatterns = arrayOf(
        "/de/kundenservice(\\?(.*))*",
        "/en/customerservice(\\?(.*))*",
        "/fr/service-clientele(\\?(.*))*",
        "/nl/klantenservice(\\?(.*))*",
        "/pl/obsluga-klienta(\\?(.*))*",
        "/da/kundeservice(\\?(.*))*",
        "/bg/obslujvaneklienti(\\?(.*))*",
        "/it/assistenza-clienti(\\?(.*))*"

    )

    override fun forAustria(): Array<String> = localizedHelpPatterns + "/kundenservice(\\?(.*))*"

    override fun forAustralia(): Array<String> = helpPatterns

    override fun forGermany(): Array<String> = localizedHelpPatterns + "/kundenservice(\\?(.*))*"

    override fun forSpain(): Array<String> = helpPatterns

    override fun forIreland(): Array<String> = helpPatterns

    override fun forItaly(): Array<String> = helpPatterns

    override fun forNewZealand(): Array<String> = helpPatterns

    override fun forUnitedKingdom(): Array<String> = helpPatterns
}
