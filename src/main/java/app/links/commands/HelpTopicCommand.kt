/*
 * Opens a help FAQ section from a deep link, always in a new back stack with global home
 * underneath. An inner extractor reads the section slug from the path in a way that depends on the
 * country. The companion object returns the country's URL patterns from HelpTopicUrlMatcher.
 */
package app.links.commands

import app.config.Country
import app.config.BraneNex
import app.deeplink5.DeepLinkHandler
import app.help.destination.HelpFaqSectionDestination
import app.navigation.GlobalHomeDestination
import app.intents.IntentUtils
import app.navigation.Navigator

class HelpTopicCommand(
    private val navigator: Navigator,
    private val countryCode: Country
) : DeepLinkHandler() {

    override fun handleLink() = setContextBlock { context ->
        navigator.navigate(
            context,
            IntentUtils.backStackOf(
                GlobalHomeDestination(),
                IntentUtils.wrapDestination(HelpFaqSectionDestination(readHelpTopicSlug()))
            )
        )
    }

    private fun readHelpTopicSlug(): String = HelpTopicPathExtractor(countryCode).forCountry()

    // from /help/section/xxx-yyy-zzz
    inner class HelpTopicPathExtractor(countryCode: Country) :
        BraneNex<String>(countryCode) {

        // last() throws NoSuchElementException when the path has no segments.
        private fun lastPathSegment(): String = uri.pathSegments.last()

        // Empty when the path has no segment at the index
        private fun pathSegmentAt(index: Int): String =
            if (index >= uri.pathSegments.size) "" else uri.pathSegments[index]

        // Austria and Germany use the last segment because an optional language prefix moves the
        // slug. The segments of /de/kundenservice/thema/abc are [de, kundenservice, thema, abc],
        // and index 2 would give thema.
        override fun forAustria(): String = lastPathSegment() // /de/kundenservice/thema/xxx-yyy-zzz

        // For /help/section/abc, index 2 is abc, and a path shorter than three segments gives an
        // empty slug.
        override fun forAustralia(): String = pathSegmentAt(2) // /help/section/xxx-yyy-zzz

        override fun forGermany(): String = lastPathSegment() // /en/customerservice/topic/xxx-yyy-zzz

        override fun forSpain(): String = pathSegmentAt(2) // /help/section/xxx-yyy-zzz

        override fun forIreland(): String = pathSegmentAt(2) // /help/section/xxx-yyy-zzz

        override fun forItaly(): String = pathSegmentAt(2) // /help/section/xxx-yyy-zzz

        override fun forNewZealand(): String = pathSegmentAt(2) // /help/section/xxx-yyy-zzz

        override fun forUnitedKingdom(): String = pathSegmentAt(2) // /help/section/xxx-yyy-zzz
    }

    companion object {

        fun topicPatterns(countryCode: Country): Array<String> =
            HelpTopicUrlMatcher(countryCode).forCountry()
    }
}
