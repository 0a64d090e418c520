/*
 * Handles an app deep link whose first path segment is a restaurant slug and whose second segment
 * picks the menu, info or reviews screen. Inside the navigate block the slug is validated first; a
 * slug that fails is logged to the crash logger and the user is sent home instead. The page
 * segment is mapped through ScreenType. The destination is opened on its own, or passed to
 * backStackOf after the home destination when the activity is the task root.
 */
package app.links.commands

import android.app.Activity
import app.crashreport.CrashLogger
import app.deeplink5.DeepLinkHandler
import app.navigation.GlobalHomeDestination
import info.InfoDestination
import intents.backStackOf
import menu.SeoParams
import app.navigation.Navigator
import app.reviews2.ReviewsDeepLink
import validation.isValid

class DeepLinkCommand(
    private val navigator: Navigator,
    private val crashLogger: CrashLogger,
) : DeepLinkHandler() {

    private val seoNameSlug by pathSegment(index = 0)
    private val restaurantPageSlug by pathSegment(index = 1)

    override fun handleLink() {
        // The context handed to this block must be an Activity, because the cast throws otherwise.
        navigate { context ->
            val activity = context as Activity
            seoNameSlug?.let { slug ->
                if (slug.isValid().not()) {
                    crashLogger.logException(IllegalArgumentException("Deep link failed validation - uri:$uri"))
                    navigator.open(context, GlobalHomeDestination())
                    return@navigate
                }
                restaurantPageSlug?.let { pageSlug ->
                    val screenType = ScreenType.fromScreenName(pageSlug)
                    val destination = when (screenType) {
                        ScreenType.Menu -> SeoParams(slug = slug)
                        ScreenType.Info -> InfoDestination(slug = slug)
                        ScreenType.Reviews -> ReviewsDeepLink(slug)
                        // An unknown page segment such as "photos" leaves the let block without
                        // opening anything; the same happens when either segment is missing.
                        null -> return@let
                    }

                    if (activity.isTaskRoot) {
                        navigator.open(context, backStackOf(listOf(GlobalHomeDestination(), destination)))
                    } else {
                        navigator.open(context, destination)
                    }
                }
            }
        }
    }

    enum class ScreenType(val screenName: String) {
        Menu(screenName = "menu"), Info(screenName = "info"), Reviews(screenName = "reviews");

        companion object {
            /**
             * Lookup is by exact screen name, so "Menu" written with a capital letter yields null.
             */
            private val map = values().associateBy(ScreenType::screenName)
            fun fromScreenName(screenName: String) = map[screenName]
        }
    }
}
