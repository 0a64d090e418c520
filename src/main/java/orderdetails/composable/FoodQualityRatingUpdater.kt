package orderdetails.composable

import androidx.compose.runtime.MutableState
import app.bottomsheet.ReviewFormUiModel

/** Stores the new food quality rating in the form state and reports the changed form. */
internal class FoodQualityRatingUpdater(
  private val uiModel: MutableState<ReviewFormUiModel>
) : Function1<Float, Unit> {
  override fun invoke(value: Float) {
    uiModel.value = uiModel.value.copy(foodQualityRating = value)
    // State is written first, so the listener gets the same copy the state now holds.
    uiModel.value.onFormValueChanged(uiModel.value)
  }
}
