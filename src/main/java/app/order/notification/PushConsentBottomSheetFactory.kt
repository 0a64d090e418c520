/*
 * Builds the push-notification consent bottom sheet for an order, shown only when the
 * OrderConfirmationTracker approves it for that order and status. Each way of closing the sheet
 * logs its own event, increments the tracker's order count and then calls dismissBottomSheet.
 * Enable and decline also store the prompt setting as true or false, while a plain dismissal
 * leaves that setting unchanged.
 */
package app.order.notification

import analytics.PushNotificationConsentEventLogger
import app.bottomsheet.ActionBottomSheetUiModel
import app.resources.DrawableIds
import orderConfirmation.OrderConfirmationTracker
import app.orders.OrderReviewStrings

class PushConsentBottomSheetFactory(
    private val pushNotificationConsentTriggerCalculator: OrderConfirmationTracker,
    private val pushNotificationConsentEventLogger: PushNotificationConsentEventLogger
) {
    fun createBottomSheet(orderId: String,
                          isStatusValid: Boolean,
                          actionBottomSheetType: ActionBottomSheetUiModel.ActionBottomSheetKind,
                          dismissBottomSheet: () -> ((Unit))): ActionBottomSheetUiModel? {
        return when (actionBottomSheetType) {
            ActionBottomSheetUiModel.ActionBottomSheetKind.PUSH_NOTIFICATION_CONSENT_ACTION -> {
                // When the tracker declines, the result is null and no sheet is built.
                if (pushNotificationConsentTriggerCalculator.shouldShowRatingPrompt(orderId, isStatusValid)) {
                    ActionBottomSheetUiModel(
                        illustrationId = DrawableIds.img_pie_customer_getting_notification_2_large,
                        title = OrderReviewStrings.orders_bottom_sheet_notification_consent_title,
                        body = OrderReviewStrings.orders_bottom_sheet_notification_consent_body,
                        primaryAction = ActionBottomSheetUiModel.BottomSheetAction(
                            label = OrderReviewStrings.orders_enable,
                            action = { enableNotifications(dismissBottomSheet) }
                        ),
                        secondaryAction = ActionBottomSheetUiModel.BottomSheetAction(
                            label = OrderReviewStrings.orders_dialog_negative_push_to_rate,
                            action = { declineNotifications(dismissBottomSheet) }
                        ),
                        onDismissModal = { notNow(dismissBottomSheet) })
                } else {
                    null
                }
            }
        }
    }

    /**
     * A dismissal still counts toward the order count but records no choice.
     */
    private fun notNow(dismissBottomSheet: () -> Unit) {
        pushNotificationConsentEventLogger.trackDismissed()
        pushNotificationConsentTriggerCalculator.incrementOrderCount()
        dismissBottomSheet()
    }

    private fun enableNotifications(dismissBottomSheet: () -> Unit) {
        pushNotificationConsentEventLogger.trackEnabled()
        // The steps run in order: log the event, store the choice, count the order, and only then
        // dismiss the sheet.
        pushNotificationConsentTriggerCalculator.setRatingPromptEnabled(true)
        pushNotificationConsentTriggerCalculator.incrementOrderCount()
        dismissBottomSheet()
    }

    private fun declineNotifications(dismissBottomSheet: () -> Unit) {
        pushNotificationConsentEventLogger.trackDeclined()
        pushNotificationConsentTriggerCalculator.setRatingPromptEnabled(false)
        pushNotificationConsentTriggerCalculator.incrementOrderCount()
        dismissBottomSheet()
    }
}
