/*
 * Handles web deep links whose first path segment is a "restaurants-" slug and whose optional
 * second segment names the page. resolveRestaurantSlug cleans and validates the slug, and it
 * signals any problem by throwing IllegalArgumentException. handleLink catches that exception,
 * logs it and opens home. Otherwise ScreenType picks the menu, reviews or info screen, and the
 * menu also receives utm_campaign as its categories. The destination is opened with home as the
 * back stack when the activity is the task root.
 */
package app.links.commands

import android.app.Activity
import app.crashreport.CrashLogger
import app.deeplink5.DeepLinkHandler
import app.navigation.GlobalHomeDestination
import info.InfoDestination
import intents.withBackStack
import menu.SeoParams
import app.navigation.Navigator
import app.reviews2.ReviewsDeepLink
import validation.isValid

class WebDeepLinkCommand(
    private val navigator: Navigator,
    private val crashLogger: CrashLogger,
) :
    DeepLinkHandler() {
    private val seoNameSlug by pathSegment(index = 0)
    private val restaurantPageSlug by pathSegment(index = 1)
    private val utmCampaign by queryParameter(key = "utm_campaign")

    // Drops everything up to the first '-' of a "restaurants-..." slug and validates the rest.
    private fun resolveRestaurantSlug(): String {
        val seoSlug = seoNameSlug
        // For example, "restaurants-pizza-place" becomes "-pizza-place" and then "pizza-place". A
        // first segment without the prefix, or no first segment at all, ends in the throw.
        return seoSlug
            ?.takeIf { it.startsWith("restaurants-") }
            ?.replaceBefore("-", "")
            ?.removePrefix("-")
            ?.takeIf { slug -> slug.isValid() }
            ?: throw IllegalArgumentException("Web deep link failed validation - uri:$uri")
    }

    override fun handleLink() {
        navigate { context ->
            val activity = context as Activity
            try {
                val slug = resolveRestaurantSlug()
                val screenType = ScreenType.fromScreenName(restaurantPageSlug)
                val destination = when (screenType) {
                    // Without a utm_campaign parameter, the categories value is an empty string.
                    ScreenType.Menu -> SeoParams(slug = slug, categories = utmCampaign ?: "")
                    ScreenType.Info -> InfoDestination(slug = slug)
                    ScreenType.Reviews -> ReviewsDeepLink(slug)
                }
                if (activity.isTaskRoot) {
                    navigator.open(activity, withBackStack(GlobalHomeDestination(), destination = destination))
                } else {
                    navigator.open(activity, destination)
                }
            } catch (e: IllegalArgumentException) {
                crashLogger.logException(e)
                navigator.open(activity, GlobalHomeDestination())
            }
        }
    }

    enum class ScreenType(val screenName: String?) {
        Menu(screenName = "menu"),
        Reviews(screenName = "reviews"),
        Info(screenName = null);

        companion object {
            fun fromScreenName(screenName: String?): ScreenType {
                // Unknown or missing names fall back to Info, whose screen name is null, so both
                // "photos" and a missing second segment give Info.
                return ScreenType.values().find { it.screenName == screenName } ?: Info
            }
        }
    }
}
