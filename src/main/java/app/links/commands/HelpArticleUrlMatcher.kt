/*
 * Supplies each country's regular-expression path patterns for help-article links, through
 * HelpArticleCommand.articlePatterns. Austria and Germany accept eight language-prefixed paths
 * plus the unprefixed /kundenservice/artikel one. The other six countries accept only
 * /help/article/ followed by at least one character.
 */
package app.links.commands

import app.config.Country
import app.config.BraneNex

class HelpArticleUrlMatcher(countryCode: Country) : BraneNex<Array<String>>(countryCode) {

    private val helpArticlePatterns = arrayOf("/help/article/.+")

    private val localizedArticlePatterns = arrayOf(
        "/en/customerservice/article/.+",
        "/de/kundenservice/artikel/.+",
        "/fr/service-clientele/article/.+",
        "/nl/klantenservice/artikel/.+",
        "/pl/obsluga-klienta/artykul/.+",
        "/da/kundeservice/artikel/.+",
        "/bg/obslujvaneklienti/statia/.+",
        "/it/assistenza-clienti/articolo/.+",
    )

    /**
     * The + builds a new nine-entry array on each call and leaves localizedArticlePatterns
     * unchanged.
     */
    override fun forAustria(): Array<String> = localizedArticlePatterns + "/kundenservice/artikel/.+"

    override fun forAustralia(): Array<String> = helpArticlePatterns

    override fun forGermany(): Array<String> = localizedArticlePatterns + "/kundenservice/artikel/.+"

    override fun forSpain(): Array<String> = helpArticlePatterns

    override fun forIreland(): Array<String> = helpArticlePatterns

    override fun forItaly(): Array<String> = helpArticlePatterns

    override fun forNewZealand(): Array<String> = helpArticlePatterns

    override fun forUnitedKingdom(): Array<String> = helpArticlePatterns
}
