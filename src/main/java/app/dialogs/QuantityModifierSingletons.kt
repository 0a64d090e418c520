/*
 * Supplies composable lambdas for a quantity control. One draws the count it receives as the
 * AnimatedContent target state as centred, themed text. The other shows the control at zero with
 * an empty trailing lambda.
 */
package app.dialogs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.JetTheme

internal object QuantityModifierKt {
  /**
   * The minimum width stops the label from shrinking, so a one-digit count still takes at least 60
   * dp: 52 dp plus 4 dp of padding on each side.
   */
  val quantityText: @Composable AnimatedContentScope.(Int) -> Unit = { targetState ->
    Text(
      text = targetState.toString(),
      modifier = Modifier
        .padding(start = 4.dp, end = 4.dp)
        .defaultMinSize(minWidth = 52.dp),
      color = JetTheme.colors.quantityText,
      textAlign = TextAlign.Center,
      style = JetTheme.typography.quantityText
    )
  }
  val zeroQuantityModifier: @Composable () -> Unit = {
    JetQuantityModifier(0) {}
  }
}
