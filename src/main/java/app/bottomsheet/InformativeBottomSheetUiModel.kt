/*
 * Holds the illustration drawable id and the title and body string ids for an informative bottom
 * sheet.
 */
package app.bottomsheet

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class InformativeBottomSheetUiModel(
    @DrawableRes val illustrationId: Int,
    @StringRes val title: Int,
    @StringRes val body: Int
) {
    /**
     * Keys that name which informative sheet to show; the data class itself stores no id.
     */
    enum class InformativeBottomSheetId {
        MARKETPLACE_ORDER_INFO,
        MARKETPLACE_GROCERY_ORDER_INFO,
        POOLED_ORDER_INFO_ANOTHER_ORDER,
        POOLED_ORDER_INFO_YOUR_ORDER
    }
}
