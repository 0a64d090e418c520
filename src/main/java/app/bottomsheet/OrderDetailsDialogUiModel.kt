/*
 * Describes an order-details dialog: illustration, title and body resource ids, and one labelled
 * button whose callback takes no arguments.
 */
package app.bottomsheet

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class OrderDetailsDialogUiModel(
    @DrawableRes val illustrationId: Int,
    @StringRes val title: Int,
    @StringRes val body: Int,
    val action: DialogAction
) {
    data class DialogAction(
        @StringRes val label: Int,
        val action: () -> Unit
    )

    /**
     * Kinds of dialog; the model above does not store its type.
     */
    enum class OrderDetailsDialogType {
        MARKETPLACE_ORDER_INFO,
        MARKETPLACE_GROCERY_ORDER_INFO,
        THANKS_FOR_YOUR_REVIEW
    }
}
