/*
 * Renders a selectable card for the free delivery choice: a radio button beside a label that names
 * the partner when one is given, and a caption with the expiration date plus an optional detail.
 * The caller owns the selection state and passes it in as selected. The card handles taps and
 * forwards them to onClick only while the option is not selected. The enabled flag sets the text
 * color and the radio button state, and it is also passed to the card.
 */
package checkout.customerdetails.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.material.RadioButton
import app.theme.JetTheme
import com.renvalio.checkout.R
import java.time.ZonedDateTime

@Composable
fun FreeDeliveryOption(
  partnerName: String?,
  expiration: ZonedDateTime,
  detail: String?,
  dateFormat: (ZonedDateTime) -> String,
  enabled: Boolean,
  selected: Boolean,
  modifier: Modifier = Modifier,
  onClick: () -> Unit
) {

  // Shared with the paid option, so both delivery choices dim their text the same way when
  // disabled.
  val textColor = DeliveryOptionDefaults.contentColor(enabled)

  // The caller's dateFormat turns the expiration into text before it is inserted into the string
  // resource, so locale and pattern stay with the caller.
  val expirationLabelText =
    stringResource(id = R.string.vouchers_item_expiration, dateFormat(expiration))

  // The border changes with selection state, so the chosen card looks different from the others.
  val borderStyle = if (selected) BorderStyle.Outline else BorderStyle.TopWithBorder
  CardWithGradient(
    modifier = modifier
      .clip(JetTheme.shapes.medium)
      // An already selected option ignores further clicks
      .selectable(
        selected = selected,
        role = Role.RadioButton,
        onClick = onClick.takeUnless { selected } ?: {}
      ),
    enabled = enabled,
    borderStyle = borderStyle
  ) {
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 12.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {

      // A null onClick makes the radio button display-only; taps are handled by the selectable
      // modifier on the whole card, so the card acts as one radio target.
      RadioButton(
        selected = selected,
        onClick = null,
        enabled = enabled
      )

      Column(
        modifier = Modifier
          .fillMaxWidth()
          .padding(start = 12.dp)
      ) {

        // A null partner name and an empty one both fall back to the generic label, so the
        // partner-specific string never gets an empty argument.
        val freeDeliveryLabel = if (partnerName.isNullOrEmpty()) {
          stringResource(id = R.string.checkout_details_free_delivery_label)
        } else {
          stringResource(id = R.string.checkout_details_free_delivery_by_label, partnerName)
        }

        Text(
          text = freeDeliveryLabel,
          color = textColor,
          style = JetTheme.typography.body
        )

        // Expiration label, optionally followed by the detail in a secondary color
        Text(
          text = buildAnnotatedString {
            // The caption typography's weight, style and size are copied into a SpanStyle because
            // styles inside an annotated string are set per span.
            withStyle(
              SpanStyle(
                color = textColor,
                fontWeight = JetTheme.typography.caption.fontWeight,
                fontStyle = JetTheme.typography.caption.fontStyle,
                fontSize = JetTheme.typography.caption.fontSize
              )
            ) {
              append(expirationLabelText)
            }

            // When detail is null nothing is appended, so the caption is only the expiration text.
            detail?.let { text ->

              withStyle(
                SpanStyle(
                  color = JetTheme.colors.secondaryText,
                  fontWeight = JetTheme.typography.caption.fontWeight,
                  fontStyle = JetTheme.typography.caption.fontStyle,
                  fontSize = JetTheme.typography.caption.fontSize
                )
              ) {
                // A bullet with a space on each side separates the expiration from the detail and
                // takes the detail's secondary color.
                append(" \u2022 ")
                append(text)
              }
            }
          }
        )
      }

    }
  }

}
