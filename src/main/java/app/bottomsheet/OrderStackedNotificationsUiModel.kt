/*
 * Describes a stack of short order notifications for display. Each notification carries a type, a
 * visibility flag, text and icon resources, and a dismiss model that bundles whether dismissal is
 * enabled, whether it has happened, and the callback to run. The complete variant adds colours.
 */
package app.bottomsheet

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import kotlinx.collections.immutable.ImmutableList

data class OrderStackedNotificationsUiModel(
    val notifications: ImmutableList<NotificationUiModel.ShortNotificationUiModel>,
) {

    /**
     * Each type has its own priority, from 0 for MAP_AVAILABLE up to 4 for OUT_OF_STOCK, following
     * declaration order.
     */
    enum class NotificationType(val priority: Int) {
        MAP_AVAILABLE(0),
        TRACKING_UNAVAILABLE(1),
        CONNECTION(2),
        DRIVER_SIGNAL(3),
        OUT_OF_STOCK(4),
    }

    /**
     * isSame compares only the shared fields. Two notifications of different variant, type or icon
     * still count as the same if visibility, dismissed flag and text match. The enabled flag and
     * the action are ignored.
     */
    sealed interface NotificationUiModel {
        val visible: Boolean
        val dismiss: OrderNotificationDismissUiModel
        @get:StringRes val textRes: Int

        /** True when [other] has the same visibility, dismissed state and text. */
        fun isSame(other: NotificationUiModel?): Boolean =
            other != null &&
                visible == other.visible &&
                dismiss.dismissed == other.dismiss.dismissed &&
                textRes == other.textRes

        data class CompleteNotificationUiModel(
            val type: NotificationType,
            override val visible: Boolean,
            override val dismiss: OrderNotificationDismissUiModel,
            @get:DrawableRes val iconRes: Int,
            @get:StringRes override val textRes: Int,
            val backgroundColor: Color,
            val iconTint: Color,
            val contentColor: Color,
        ) : NotificationUiModel

        /**
         * By default a notification cannot be dismissed, is not dismissed and has a no-op action.
         */
        data class ShortNotificationUiModel(
            val type: NotificationType,
            override val visible: Boolean,
            override val dismiss: OrderNotificationDismissUiModel = OrderNotificationDismissUiModel(),
            @get:DrawableRes val iconRes: Int,
            @get:StringRes override val textRes: Int,
        ) : NotificationUiModel
    }

    /**
     * The action lambda takes part in data class equality. Two dismiss models built with separate
     * lambdas may compare unequal even when both flags match.
     */
    data class OrderNotificationDismissUiModel(
        val enabled: Boolean = false,
        val dismissed: Boolean = false,
        val action: () -> Unit = {},
    )
}
