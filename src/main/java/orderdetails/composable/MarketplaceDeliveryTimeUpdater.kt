/*
 * Writes the chosen marketplace delivery time into the shared form state first, so that
 * onFormValueChanged, read from the new form, receives the updated value.
 */
package orderdetails.composable

import androidx.compose.runtime.MutableState
import app.bottomsheet.ReviewFormUiModel
import app.bottomsheet.ReviewFormUiModel.MarketplaceDeliveryTime

internal class MarketplaceDeliveryTimeUpdater(
  private val uiModel: MutableState<ReviewFormUiModel>
) : Function1<MarketplaceDeliveryTime, Unit> {
  override fun invoke(option: MarketplaceDeliveryTime) {
    uiModel.value = uiModel.value.copy(marketplaceDeliveryTime = option)
    uiModel.value.onFormValueChanged(uiModel.value)
  }
}
