/*
 * Accepts a default delivery time selection and discards it, changing nothing.
 */
package orderdetails.composable

import app.bottomsheet.ReviewFormUiModel.DefaultDeliveryTime

internal object IgnoreDefaultDeliveryTime : Function1<DefaultDeliveryTime, Unit> {
  override fun invoke(option: DefaultDeliveryTime) {
  }
}
