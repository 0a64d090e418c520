/*
 * Picks the text and colour of the menu screen's info banner and hands them to the view. The busy
 * notice uses the error colour, and its title and subtitle come from the remote banner feature
 * when that feature is enabled and gives a usable value. The offline notice uses the bundled
 * title, an empty subtitle and the dark container colour.
 */
package app.menu.basket2

import android.content.res.Resources
import app.featureflags.BusyBannerFeature
import app.res.MenuStrings
import app.resource.ColorTokens

internal class BusyNoticeCardBinder(
    private val view: MenuScreenView,
    private val resources: Resources,
    private val menuBusyBannerTextFeature: BusyBannerFeature
) {

    fun showBusyNotice() {
        // Remote texts are used only when set; otherwise the bundled strings apply.
        val (title, subtitle) = if (menuBusyBannerTextFeature.isEnabled()) {
            // Title and subtitle fall back separately, so a remote title can pair with the bundled
            // description. An empty value or the literal "NOT FOUND" counts as unset.
            val title = if (menuBusyBannerTextFeature.title.isNotEmpty() && menuBusyBannerTextFeature.title != "NOT FOUND") {
                menuBusyBannerTextFeature.title
            } else {
                resources.getString(MenuStrings.busy_notice_card_title)
            }

            val subtitle = if (menuBusyBannerTextFeature.subtitle.isNotEmpty() && menuBusyBannerTextFeature.subtitle != "NOT FOUND") {
                menuBusyBannerTextFeature.subtitle
            } else {
                resources.getString(MenuStrings.busy_notice_card_description)
            }

            title to subtitle
        } else {
            resources.getString(MenuStrings.busy_notice_card_title) to resources.getString(MenuStrings.busy_notice_card_description)
        }

        view.showInfoBanner(title, subtitle, ColorTokens.jetColorSupportError)
    }

    fun showOfflineNotice() {
        val title = resources.getString(MenuStrings.offline_notice_card_title)
        val subtitle = ""
        view.showInfoBanner(title, subtitle, ColorTokens.jetColorContainerDark)
    }
}
