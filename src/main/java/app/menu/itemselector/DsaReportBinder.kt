/*
 * Decides whether a menu header shows a content-report link by weighing the MENU_PRODUCT_MORE_INFO
 * flag against a separate report feature.
 */
package app.menu.itemselector

import app.featureflags.FeatureFlagManager
import feature.flags2.FeatureFlag
import app.featureflags.MenuDsaContentReportFeature
import menu.display.MenuItem2 as DisplayItemSelector

class DsaReportBinder(private val featureFlagManager: FeatureFlagManager,
                      private val menuDsaContentReportFeature: MenuDsaContentReportFeature) {

    private fun isDsaReportVisible(displayItemSelector: DisplayItemSelector.Header): Boolean {
        return featureFlagManager.isEnabled(FeatureFlag.MENU_PRODUCT_MORE_INFO) && displayItemSelector.hasMultipleVariations
    }

    private fun isDsaFeatureEnabled(): Boolean {
        return !featureFlagManager.isEnabled(FeatureFlag.MENU_PRODUCT_MORE_INFO) && menuDsaContentReportFeature.isEnabled()
    }

    fun bind(view: DsaReportView, data: DisplayItemSelector.Header) {
        // With the flag on, only headers with several variations show the link and the report
        // feature is ignored. With the flag off, the report feature alone decides.
        if (isDsaReportVisible(data) || isDsaFeatureEnabled()) {
            view.showDsaReport(data.contentReportUrl)
        } else {
            view.hideDsaReport()
        }
    }
}
