/*
 * Shows the content report only when opened from the item selector header and its feature flag is
 * enabled.
 */
package menu.itemselector.labels

import app.featureflags.MenuDsaContentReportFeature

fun isContentReportVisible(
    menuDsaContentReportFeature: MenuDsaContentReportFeature,
    isLaunchedFromItemSelectorHeader: Boolean
): Boolean =
    isLaunchedFromItemSelectorHeader && menuDsaContentReportFeature.isEnabled()
