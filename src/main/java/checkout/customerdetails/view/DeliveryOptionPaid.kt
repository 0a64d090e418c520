/*
 * Renders the paid delivery choice as one bordered, clickable row with a radio button, a fixed fee
 * label and the caller's preformatted fee string. As with the free option, the caller owns
 * selection and receives onClick only while this option is not selected; enabled affects the text
 * color and the radio button.
 */
package checkout.customerdetails.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.material.RadioButton
import app.theme.JetTheme
import com.renvalio.checkout.R

@Composable
fun PaidDeliveryOption(
  deliveryFee: String,
  enabled: Boolean,
  selected: Boolean,
  modifier: Modifier = Modifier,
  onClick: () -> Unit
) {

  // Uses the same color rule as the free option, so both choices dim alike when disabled.
  val textColor = DeliveryOptionDefaults.contentColor(enabled)

  // An already selected option ignores further clicks
  val invokedOnClick = onClick.takeUnless { selected } ?: {}
  // The clip uses the same medium shape as the border and background, so the click ripple stays
  // inside the rounded outline.
  Box(
    modifier = modifier
      .fillMaxWidth()
      .clip(JetTheme.shapes.medium)
      .background(JetTheme.colors.surface)
      .border(1.dp, JetTheme.colors.border, JetTheme.shapes.medium)
      .selectable(selected = selected, role = Role.RadioButton, onClick = invokedOnClick)
  ) {
    Row(
      modifier = Modifier
        .padding(JetTheme.spacings.medium),
      verticalAlignment = Alignment.CenterVertically
    ) {

      // A null onClick leaves the radio button display-only; the Box's selectable handles the tap
      // for the whole row.
      RadioButton(
        selected = selected,
        onClick = null,
        enabled = enabled
      )

      // Weight 1 lets the label take the free width, which pushes the fee text to the end of the
      // row.
      Text(
        text = stringResource(id = R.string.checkout_details_delivery_fee_label),
        modifier = Modifier
          .weight(weight = 1.0f)
          .padding(start = JetTheme.spacings.medium),
        color = textColor,
        style = JetTheme.typography.body
      )

      // The fee arrives already formatted and is shown as given.
      Text(
        text = deliveryFee,
        color = textColor,
        style = JetTheme.typography.caption
      )

    }
  }
}
