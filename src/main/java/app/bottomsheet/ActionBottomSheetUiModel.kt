/*
 * Holds what an action bottom sheet shows as resource ids (illustration, title, body), two
 * labelled actions and a dismiss callback.
 */
package app.bottomsheet

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ActionBottomSheetUiModel(
    @DrawableRes val illustrationId: Int,
    @StringRes val title: Int,
    @StringRes val body: Int,
    val primaryAction: BottomSheetAction,
    val secondaryAction: BottomSheetAction,
    val onDismissModal: () -> Unit
) {
    /**
     * Has a single entry.
     */
    enum class ActionBottomSheetKind {
        PUSH_NOTIFICATION_CONSENT_ACTION
    }

    /**
     * Pairs a string resource label with the callback to run for it.
     */
    data class BottomSheetAction(
        @StringRes val label: Int,
        val action: () -> Unit
    )
}
