/*
 * Accepts an order delivery timing selection and discards it, changing no state.
 */
package orderdetails.composable

import app.bottomsheet.ReviewFormUiModel.OrderDeliveryTiming

internal object IgnoreOrderDeliveryTiming : Function1<OrderDeliveryTiming, Unit> {
  override fun invoke(option: OrderDeliveryTiming) {
  }
}
