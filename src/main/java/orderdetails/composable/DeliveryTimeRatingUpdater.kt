package orderdetails.composable

import androidx.compose.runtime.MutableState
import app.bottomsheet.ReviewFormUiModel

/** Stores the new delivery time rating in the form state and reports the changed form. */
internal class DeliveryTimeRatingUpdater(
  private val uiModel: MutableState<ReviewFormUiModel>
) : Function1<Float, Unit> {
  override fun invoke(value: Float) {
    uiModel.value = uiModel.value.copy(deliveryTimeRating = value)
    // State is written first, so the listener gets the same copy the state now holds.
    uiModel.value.onFormValueChanged(uiModel.value)
  }
}
