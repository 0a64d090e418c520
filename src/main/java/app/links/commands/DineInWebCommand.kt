/*
 * Handles a dine-in web deep link. When the dine-in feature is on, it takes a slug from the first
 * path segment and navigates to the dine-in menu screen; otherwise it hands the whole link to a
 * browser intent. The slug is parsed lazily inside the try block, so a rejected link is logged to
 * the crash logger rather than thrown.
 */
package app.links.commands

import android.app.Activity
import app.crashreport.CrashLogger
import app.deeplink5.DeepLinkHandler
import app.featureflags.DineInFeature
import menu.DineInDestination
import app.navigation.Navigator
import validation.isValidSlug
import weblinks.WebLinkIntentFactory

internal class DineInWebCommand(
    private val navigator: Navigator,
    private val crashLogger: CrashLogger,
    private val menuDineInFeature: DineInFeature
) : DeepLinkHandler() {

    private val seoNameSlug: String? by pathSegment(0)
    private val utmCampaign: String? by queryParameter("utm_campaign")
    private lateinit var activity: Activity

    /**
     * The first segment must start with "dine-in-", and that prefix is stripped, so
     * "dine-in-corner-cafe" gives "corner-cafe". The rest must pass isValidSlug, or this throws
     * with the uri.
     */
    private val dineInSlug: String by lazy {
        seoNameSlug?.takeIf { it.startsWith("dine-in-") }
            ?.replaceBefore("dine-in-", "")?.removePrefix("dine-in-")?.takeIf { it.isValidSlug() }
            ?: throw IllegalArgumentException("Web deep link failed validation - uri:${uri}")
    }

    override fun handleLink() {
        setContextBlock { context ->
            try {
                activity = context as Activity
                if (!menuDineInFeature.isEnabled()) {
                    openInBrowser(activity)
                } else {
                    navigator.navigate(activity, DineInDestination(dineInSlug, utmCampaign ?: ""))
                }
            } catch (e: IllegalArgumentException) {
                crashLogger.logException(e)
            }
        }
    }

    private fun openInBrowser(activity: Activity) {
        activity.startActivity(WebLinkIntentFactory().create(uri))
    }
}
