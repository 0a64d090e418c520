/*
 * Opens a help article from a deep link, reading the article slug from the path in a way that
 * depends on the configured country. Normally the article sits over the global home screen in a
 * new back stack, and a launch-bundle extra asks for the article alone. The companion object
 * returns the country's URL patterns from HelpArticleUrlMatcher.
 */
package app.links.commands

import android.os.Bundle
import app.config.Country
import app.config.BraneNex
import app.deeplink5.DeepLinkHandler
import app.help.destination.HelpArticleDestination
import app.navigation.GlobalHomeDestination
import app.intents.IntentUtils
import app.navigation.Navigator

class HelpArticleCommand(
    private val navigator: Navigator,
    private val countryCode: Country,
    private val extras: Bundle?
) : DeepLinkHandler() {

    /**
     * A null bundle or a missing flag counts as false, so the back-stack form is the default.
     */
    override fun handleLink() = setContextBlock { context ->
        if (extras?.getBoolean("com.renvalio.dispatcher.help.EXTRA_SINGLE_SCREEN") == true) {
            // Skip GlobalHome
            navigator.navigate(context, HelpArticleDestination(readHelpArticleSlug()))
        } else {
            navigator.navigate(
                context,
                IntentUtils.backStackOf(
                    GlobalHomeDestination(),
                    IntentUtils.wrapDestination(HelpArticleDestination(readHelpArticleSlug()))
                )
            )
        }
    }

    private fun readHelpArticleSlug(): String = HelpArticlePathExtractor(countryCode).forCountry()

    // from /help/article/xxx-yyy-zzz
    inner class HelpArticlePathExtractor(countryCode: Country) :
        BraneNex<String>(countryCode) {

        // last() throws NoSuchElementException when the path has no segments.
        private fun lastPathSegment(): String = uri.pathSegments.last()

        // Empty when the path has no segment at the index
        private fun pathSegmentAt(index: Int): String =
            if (index >= uri.pathSegments.size) "" else uri.pathSegments[index]

        // Austrian and German links may carry a language prefix, as in
        // /de/kundenservice/artikel/abc, which moves the slug's index. The last segment is used
        // instead of a fixed one.
        override fun forAustria(): String = lastPathSegment() // /kundenservice/artikel/xxx-yyy-zzz

        // The segments of /help/article/abc are [help, article, abc], so index 2 gives abc, while
        // /help/article gives an empty string.
        override fun forAustralia(): String = pathSegmentAt(2) // /help/article/xxx-yyy-zzz

        override fun forGermany(): String = lastPathSegment() // /kundenservice/artikel/xxx-yyy-zzz

        override fun forSpain(): String = pathSegmentAt(2) // /help/article/xxx-yyy-zzz

        override fun forIreland(): String = pathSegmentAt(2) // /help/article/xxx-yyy-zzz

        override fun forItaly(): String = pathSegmentAt(2) // /help/article/xxx-yyy-zzz

        override fun forNewZealand(): String = pathSegmentAt(2) // /help/article/xxx-yyy-zzz

        override fun forUnitedKingdom(): String = pathSegmentAt(2) // /help/article/xxx-yyy-zzz
    }

    companion object {

        fun articlePatterns(countryCode: Country): Array<String> =
            HelpArticleUrlMatcher(countryCode).forCountry()
    }
}
