/*
 * Builds the illustration, title and body of an informative bottom sheet from its id, with one
 * fixed combination per id.
 */
package app.order.notification

import app.resources.DrawableIds
import app.bottomsheet.InformativeBottomSheetUiModel
import app.bottomsheet.InformativeBottomSheetUiModel.InformativeBottomSheetId
import app.orders.OrderReviewStrings

class InformativeBottomSheetFactory {

    fun create(informativeBottomSheetType: InformativeBottomSheetId): InformativeBottomSheetUiModel {
        // The when has no else branch, so it must cover every InformativeBottomSheetId; a new id
        // does not compile until a branch is added here.
        return when (informativeBottomSheetType) {
            // OrderStatusUiFactory resolves this id for non-grocery storefronts when the
            // pooled-order sheets do not apply.
            InformativeBottomSheetId.MARKETPLACE_ORDER_INFO -> {
                InformativeBottomSheetUiModel(
                    illustrationId = DrawableIds.img_pie_courier_using_app_2_large,
                    title = OrderReviewStrings.orders_delivery_status_processing_title_non_trackable_order,
                    body = OrderReviewStrings.orders_dialog_non_trackable_order_body
                )
            }

            // Both pooled-order sheets share one illustration and differ in title and body;
            // OrderStatusUiFactory picks between them by how many route events the route has.
            InformativeBottomSheetId.POOLED_ORDER_INFO_ANOTHER_ORDER -> {
                InformativeBottomSheetUiModel(
                    illustrationId = DrawableIds.img_pie_delivery_area_1_large,
                    title = OrderReviewStrings.orders_bottom_sheet_pooled_order_another_order_title,
                    body = OrderReviewStrings.orders_bottom_sheet_pooled_order_another_order_body
                )
            }

            // Same illustration and title as the non-grocery marketplace sheet; only the body
            // differs.
            InformativeBottomSheetId.MARKETPLACE_GROCERY_ORDER_INFO -> {
                InformativeBottomSheetUiModel(
                    illustrationId = DrawableIds.img_pie_courier_using_app_2_large,
                    title = OrderReviewStrings.orders_delivery_status_processing_title_non_trackable_order,
                    body = OrderReviewStrings.orders_dialog_non_trackable_grocery_order_body
                )
            }

            InformativeBottomSheetId.POOLED_ORDER_INFO_YOUR_ORDER -> {
                InformativeBottomSheetUiModel(
                    illustrationId = DrawableIds.img_pie_delivery_area_1_large,
                    title = OrderReviewStrings.orders_bottom_sheet_pooled_order_your_order_title,
                    body = OrderReviewStrings.orders_bottom_sheet_pooled_order_your_order_body
                )
            }
        }
    }
}
