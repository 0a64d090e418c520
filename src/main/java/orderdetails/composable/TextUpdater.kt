/*
 * Copies typed comment text into the shared form state, then reports the updated form to
 * onFormValueChanged.
 */
package orderdetails.composable

import androidx.compose.runtime.MutableState
import app.bottomsheet.ReviewFormUiModel

internal class TextUpdater(
  private val uiModel: MutableState<ReviewFormUiModel>
) : Function1<String, Unit> {
  override fun invoke(value: String) {
    uiModel.value = uiModel.value.copy(comments = value)
    uiModel.value.onFormValueChanged(uiModel.value)
  }
}
