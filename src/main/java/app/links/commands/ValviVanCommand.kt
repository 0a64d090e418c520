/*
 * Opens a group order from a deep link. The group id comes from the second path segment, and the
 * restaurant and group name come from query parameters. When the feature flag is off, the link is
 * handed to the device's browser instead.
 */
package app.links.commands

import android.app.Activity
import android.content.Intent
import app.deeplink5.DeepLinkHandler
import app.featureflags.MenuValviVanFeature
import app.navigation.GlobalHomeDestination
import app.navigation.Destination
import app.intents.IntentUtils
import menu.GroupOrderDestination
import app.navigation.Navigator

class ValviVanCommand(
    private val navigator: Navigator,
    private val valviVanFeature: MenuValviVanFeature
) : DeepLinkHandler() {

    private val groupId: String? by pathSegment(1)
    private val restaurantSeoName: String? by queryParameter("restaurant")
    private val groupName: String? by queryParameter("groupName")

    override fun handleLink() =
        setContextBlock {
            val activity = it as Activity
            when {
                // With the feature on but no restaurant parameter, let yields null and nothing is
                // opened.
                !valviVanFeature.isEnabled() -> openInBrowser(activity)
                else -> restaurantSeoName?.let { seoName ->
                    val endDestination = GroupOrderDestination(
                        seoName = seoName,
                        groupId = groupId,
                        groupName = groupName,
                    )

                    navigator.navigate(
                        it,
                        if (activity.isTaskRoot) {
                            // A task-root activity has nothing behind it, so global home is
                            // stacked first to give back navigation a target.
                            IntentUtils.destinationStack(mutableListOf<Destination>(GlobalHomeDestination(), endDestination))
                        } else {
                            endDestination
                        }
                    )
                }
            }
        }

    private fun openInBrowser(activity: Activity) {
        // A main-action selector for the browser category launches the browser app, with the link
        // set as its data.
        val intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
        intent.data = uri
        activity.startActivity(intent)
    }

    private companion object
}
