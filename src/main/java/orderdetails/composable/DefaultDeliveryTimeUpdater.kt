/*
 * Writes the chosen default delivery time into the shared form state, then passes the updated form
 * to its own onFormValueChanged callback.
 */
package orderdetails.composable

import androidx.compose.runtime.MutableState
import app.bottomsheet.ReviewFormUiModel
import app.bottomsheet.ReviewFormUiModel.DefaultDeliveryTime

internal class DefaultDeliveryTimeUpdater(
  private val uiModel: MutableState<ReviewFormUiModel>
) : Function1<DefaultDeliveryTime, Unit> {
  override fun invoke(option: DefaultDeliveryTime) {
    uiModel.value = uiModel.value.copy(defaultDeliveryTime = option)
    uiModel.value.onFormValueChanged(uiModel.value)
  }
}
