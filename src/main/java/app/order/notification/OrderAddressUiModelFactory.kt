/*
 * Turns an order into the address section of the order-details sheet. Delivery orders get a
 * delivery-address model with the formatted order address and courier notes. Collection orders get
 * a collection-address model with the fulfilment address and a map button. The button's action is
 * a lambda that captures the order; when it is invoked with a Context, it asks the navigator to
 * open the restaurant's postal location, labelled with the restaurant's display name.
 */
package app.order.notification

import android.content.Context
import app.bottomsheet.CollectionUiModel
import app.bottomsheet.CollectionUiModel.CollectionAddressUiModel
import app.bottomsheet.CollectionUiModel.CollectionAddressUiModel.CollectionAddressButton.PrimaryMapButton
import app.bottomsheet.CollectionUiModel.CollectionAddressUiModel.CollectionAddressButton.SecondaryMapButton
import app.bottomsheet.CollectionUiModel.DeliveryAddressUiModel
import app.order2.Order
import app.order2.StatusInfo
import app.orders.navigation2.OrderNavigator
import app.orders.OrderReviewStrings
import app.restaurant.AddressFormatter

class OrderAddressUiModelFactory(
    private val addressUtils: AddressFormatter,
    private val navigator: OrderNavigator,
) {
    /**
     * The branch depends only on the order's delivery flag, and the status info is used only for
     * collection orders.
     */
    fun createUiModel(order: Order, statusInfo: StatusInfo): CollectionUiModel {
        return if (order.information.isForDelivery) {
            createDeliveryModel(order)
        } else {
            createCollectionModel(order, statusInfo)
        }
    }

    private fun createDeliveryModel(order: Order) = DeliveryAddressUiModel(
        title = OrderReviewStrings.orders_order_details_delivery_title,
        address = addressUtils.formatOrderAddress(order),
        deliveryNotes = order.information.notes.courier,
    )

    private fun createCollectionModel(order: Order, statusInfo: StatusInfo): CollectionUiModel {
        // An active status gives the collection title and a primary map button, and any other
        // status gives the collected title and a secondary one; both buttons share the same label
        // and action.
        val (title, button) = if (statusInfo.isActive) {
            OrderReviewStrings.orders_order_details_collection_title to PrimaryMapButton(
                label = OrderReviewStrings.orders_open_maps,
                action = { context -> openMaps(context, order) },
            )
        } else {
            OrderReviewStrings.orders_order_details_collected_title to SecondaryMapButton(
                label = OrderReviewStrings.orders_open_maps,
                action = { context -> openMaps(context, order) },
            )
        }

        return CollectionAddressUiModel(
            title = title,
            address = addressUtils.formatFulfilmentAddress(order),
            buttonType = button,
        )
    }

    private fun openMaps(context: Context, order: Order) {
        navigator.openMapLocation(
            context = context,
            location = order.restaurantInfo.postalAddress.location,
            label = order.restaurantInfo.displayName,
        )
    }
}
