/*
 * Picks one of three layouts from the validation state and wires every button to the same edit
 * callback. The two SHOULD_VALIDATE states and CONFIRM_VALIDATED share the private LocationCard,
 * which varies only in icon, colours, texts and test tag. VALIDATED uses a plain row instead. The
 * caller's modifier goes only on the outermost element of the chosen layout, so the UNKNOWN state
 * draws nothing and takes no space.
 */
package checkout.customerdetails.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import app.theme.JetTheme
import checkout.R
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import locationvalidation.ValidationState

/**
 * The delivery location check under the address: nothing while the state is unknown, a warning
 * card asking to confirm the location on the map (its button says whether a location is already
 * known), a confirmation card right after the location was confirmed, and afterwards a compact
 * "confirmed" row. Every button opens the map through [onEditAddress]; buttons follow the
 * checkout's enabled state.
 */
@Composable
fun AddressLocationVerification(
    displayCustomerDetails: DisplayCustomerDetails,
    uiStateLocationVerification: ValidationState,
    modifier: Modifier = Modifier,
    onEditAddress: () -> Unit = {},
) {
    // Read once and passed to every button. A disabled checkout leaves the texts visible but
    // blocks opening the map from any state.
    val enabled = displayCustomerDetails.isCheckoutEnabled
    when (uiStateLocationVerification) {
        ValidationState.UNKNOWN -> Unit
        ValidationState.SHOULD_VALIDATE_NO_LOCATION,
        ValidationState.SHOULD_VALIDATE_WITH_LOCATION -> {
            // The two states share header, body, icon and colours. Only the button label resource
            // differs.
            val button = if (uiStateLocationVerification == ValidationState.SHOULD_VALIDATE_NO_LOCATION) {
                R.string.validation_label_button_no_location
            } else {
                R.string.validation_label_button_with_location
            }
            // The test tags name the layout shown (needed, validated, confirmed), so UI tests can
            // tell the three apart. Renaming a tag means updating whatever looks it up.
            LocationCard(
                modifier = modifier.testTag("location_verification_needed"),
                icon = DrawableIds.ic_pie_alert_info_alert_triangle_filled_large,
                iconTint = JetTheme.colors.warningIcon,
                background = JetTheme.colors.warningBackground,
                header = stringResource(R.string.validation_label_header_need_validation),
                body = stringResource(R.string.validation_label_body_need_validation),
                button = stringResource(button),
                enabled = enabled,
                onClick = onEditAddress,
            )
        }
        // The background is the positive icon colour at 12% alpha, a light tint of the icon's own
        // colour. The warning card uses its own background colour instead.
        ValidationState.CONFIRM_VALIDATED -> LocationCard(
            modifier = modifier.testTag("location_verification_validated"),
            icon = DrawableIds.ic_pie_functionality_check_circle_filled_large,
            iconTint = JetTheme.colors.iconPositive,
            background = JetTheme.colors.iconPositive.copy(alpha = 0.12f),
            header = stringResource(R.string.validation_label_header_validated),
            body = stringResource(R.string.validation_label_body_validated),
            button = stringResource(R.string.validation_label_button_edit_location),
            enabled = enabled,
            onClick = onEditAddress,
        )
        // This row has 8dp top padding where the cards have 16dp. SpaceBetween puts the label at
        // the start and the update button at the end of the full width.
        ValidationState.VALIDATED -> Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .testTag("location_verification_confirmed"),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            CustomerDetailSubtitle(
                text = stringResource(R.string.validation_label_confirmed),
                color = JetTheme.colors.textSecondary,
            )
            // The same callback as the cards' buttons, so updating a confirmed location opens the
            // same map flow as the first check.
            TextButton(onClick = onEditAddress, enabled = enabled) {
                androidx.compose.material.Text(stringResource(R.string.validation_label_update))
            }
        }
    }
}

@Suppress("LongParameterList")
@Composable
private fun LocationCard(
    modifier: Modifier,
    icon: Int,
    iconTint: Color,
    background: Color,
    header: String,
    body: String,
    button: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Modifier order matters here. The 16dp top padding comes before background, so it stays
    // outside the rounded fill with 8dp corners. The second 16dp padding comes after it and insets
    // the content inside the fill.
    Column(
        modifier = modifier
            .padding(top = 16.dp)
            .fillMaxWidth()
            .background(background, RoundedCornerShape(8.dp))
            .padding(16.dp),
    ) {
        Row(verticalAlignment = Alignment.Top) {
            CustomerDetailIcon(
                imageVector = ImageVector.vectorResource(id = icon),
                tint = iconTint,
                modifier = Modifier.padding(end = 12.dp),
            )
            // weight(1f) gives the texts whatever width the icon and its 12dp end padding leave,
            // so long text wraps instead of widening the row.
            Column(modifier = Modifier.weight(1f)) {
                CustomerDetailTitle(text = header, color = JetTheme.colors.text)
                Spacer(Modifier.height(4.dp))
                CustomerDetailSubtitle(text = body, color = JetTheme.colors.text)
            }
        }
        // Alignment.End follows layout direction, so the button sits at the trailing edge under
        // the texts.
        TextButton(
            onClick = onClick,
            enabled = enabled,
            modifier = Modifier.align(Alignment.End),
        ) {
            androidx.compose.material.Text(button)
        }
    }
}
