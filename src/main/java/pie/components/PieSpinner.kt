/*
 * Draws an indeterminate circular progress indicator whose diameter, stroke width and colour come
 * from PieSpinnerTokens. It adds spinner semantics carrying the same size, variant and optional
 * description. The token size is appended after the caller's modifier.
 */
package pie.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pie.semantics.spinnerSemantics

@Composable
fun PieSpinner(
  size: SpinnerSize,
  variant: SpinnerVariant,
  modifier: Modifier = Modifier,
  contentDescription: String? = null,
) {
  CircularProgressIndicator(
    modifier = modifier
      .size(PieSpinnerTokens.size(size))
      .spinnerSemantics(
        size = size,
        variant = variant,
        contentDescription = contentDescription
      ),
    color = PieSpinnerTokens.color(variant),
    strokeWidth = PieSpinnerTokens.strokeWidth(size),
  )
}
