/*
 * Builds the order-details dialog model for each OrderDetailsDialogType. Every dialog has an
 * illustration, a title, a body and one button labelled with the close string, and that button
 * runs the action the caller passes in. The two marketplace types share an illustration and a
 * title and differ only in body text. The review thank-you dialog uses a celebration illustration
 * and its own title.
 */
package app.order.notification

import app.bottomsheet.OrderDetailsDialogUiModel.OrderDetailsDialogType
import app.bottomsheet.OrderDetailsDialogUiModel
import app.orders.OrderReviewStrings
import app.resources.DrawableIds

class DialogUiModelFactory {

    /**
     * The caller's action is handed unchanged to the dialog button. The inferred return type is
     * OrderDetailsDialogUiModel, and because the when is an expression, each dialog type needs a
     * branch here.
     */
    fun createDialog(dialogType: OrderDetailsDialogType, action: () -> Unit) = when (dialogType) {
        OrderDetailsDialogType.MARKETPLACE_ORDER_INFO -> {
            OrderDetailsDialogUiModel(
                illustrationId = DrawableIds.img_pie_courier_using_app_2_large,
                title = OrderReviewStrings.orders_delivery_status_processing_title_non_trackable_order,
                body = OrderReviewStrings.orders_dialog_non_trackable_order_body,
                action = OrderDetailsDialogUiModel.DialogAction(
                    label = OrderReviewStrings.orders_dialog_close_button,
                    action = action
                )
            )
        }

        // Matches the marketplace branch above except for the grocery-specific body string.
        OrderDetailsDialogType.MARKETPLACE_GROCERY_ORDER_INFO -> {
            OrderDetailsDialogUiModel(
                illustrationId = DrawableIds.img_pie_courier_using_app_2_large,
                title = OrderReviewStrings.orders_delivery_status_processing_title_non_trackable_order,
                body = OrderReviewStrings.orders_dialog_non_trackable_grocery_order_body,
                action = OrderDetailsDialogUiModel.DialogAction(
                    label = OrderReviewStrings.orders_dialog_close_button,
                    action = action
                ),
            )
        }

        // Only this branch uses the celebration illustration and the review-success title and
        // body.
        OrderDetailsDialogType.THANKS_FOR_YOUR_REVIEW -> {
            OrderDetailsDialogUiModel(
                illustrationId = DrawableIds.img_pie_celebrate_6_large,
                title = OrderReviewStrings.orders_dialog_review_order_success_title,
                body = OrderReviewStrings.orders_dialog_review_order_success_body,
                action = OrderDetailsDialogUiModel.DialogAction(
                    label = OrderReviewStrings.orders_dialog_close_button,
                    action = action
                ),
            )
        }
    }
}
