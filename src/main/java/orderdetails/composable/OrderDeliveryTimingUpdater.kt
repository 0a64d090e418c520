/*
 * Replaces the form's order delivery timing in the shared state, then reports the new form through
 * that form's onFormValueChanged callback.
 */
package orderdetails.composable

import androidx.compose.runtime.MutableState
import app.bottomsheet.ReviewFormUiModel
import app.bottomsheet.ReviewFormUiModel.OrderDeliveryTiming

internal class OrderDeliveryTimingUpdater(
  private val uiModel: MutableState<ReviewFormUiModel>
) : Function1<OrderDeliveryTiming, Unit> {
  override fun invoke(option: OrderDeliveryTiming) {
    uiModel.value = uiModel.value.copy(orderDeliveryTiming = option)
    uiModel.value.onFormValueChanged(uiModel.value)
  }
}
