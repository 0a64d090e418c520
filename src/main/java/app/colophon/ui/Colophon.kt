/*
 * Renders the restaurant's colophon as one padded column of text lines, 4 dp apart. Each optional
 * field adds a line only when it is set. The email and link lines don't navigate themselves; they
 * pass a fixed string to the caller's click lambdas.
 */
package app.colophon.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.menu.R
import app.theme.JetTheme
import colophon.ColophonInfo

/**
 * The restaurant's legal details at the foot of its menu: legal name, representative, address,
 * register, VAT and fax where present, and the customer email, which [onSendEmailClickListener]
 * writes to. Below them the platform's own line names [brandResourceString] and [infoEmail];
 * the dispute link opens the colophon's disputeResolutionUrl through
 * [onEuCommissionLinkClickListener], the last link its traderStatusLink through
 * [onLearnMoreClickListener].
 */
@Composable
fun Colophon(
    colophon: ColophonInfo,
    brandResourceString: String,
    infoEmail: String,
    onEuCommissionLinkClickListener: (String) -> Unit,
    onSendEmailClickListener: (String) -> Unit,
    modifier: Modifier = Modifier,
    onLearnMoreClickListener: (String) -> Unit,
) {
    // Plain lines use the subdued colour. Only the customer email and the two links use the
    // interactive colour, although the platform line below is tappable too.
    val textStyle = JetTheme.typography.body
    val textColor = JetTheme.colors.contentSubdued
    val linkColor = JetTheme.colors.contentInteractive
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            text = stringResource(R.string.menu_colophon_title),
            style = JetTheme.typography.heading,
            color = JetTheme.colors.contentDefault,
        )
        // An empty legal name shows the restaurant name instead.
        Text(text = colophon.legalName.ifEmpty { colophon.restaurantName }, style = textStyle, color = textColor)
        colophon.legalRepresentative?.let {
            Text(text = stringResource(R.string.menu_colophon_representative, it), style = textStyle, color = textColor)
        }
        // Empty parts are dropped before joining, so an address with no postcode reads as "1 Main
        // St, Springfield" with no empty slot between the commas.
        colophon.legalAddress?.let { address ->
            Text(
                text = listOf(address.address, address.postcode, address.city)
                    .filter { it.isNotEmpty() }
                    .joinToString(", "),
                style = textStyle,
                color = textColor,
            )
        }
        // The register line needs both the register and its number; if only one is set, no line
        // appears, so the orEmpty calls below just satisfy the nullable type.
        if (colophon.companyRegister != null && colophon.companyRegisterNumber != null) {
            Text(
                text = stringResource(
                    R.string.menu_colophon_register,
                    colophon.companyRegister.orEmpty(),
                    colophon.companyRegisterNumber.orEmpty(),
                ),
                style = textStyle,
                color = textColor,
            )
        }
        // VAT and fax each add their own formatted line, and only when non-null.
        colophon.vatNumber?.let {
            Text(text = stringResource(R.string.menu_colophon_vat, it), style = textStyle, color = textColor)
        }
        colophon.faxNumber?.let {
            Text(text = stringResource(R.string.menu_colophon_fax, it), style = textStyle, color = textColor)
        }
        Text(
            text = colophon.customerFacingEmail,
            style = textStyle,
            color = linkColor,
            modifier = Modifier.clickable { onSendEmailClickListener(colophon.customerFacingEmail) },
        )
        // An extra 8 dp on top sets the platform line apart from the restaurant's details, and
        // tapping it emails infoEmail rather than the restaurant.
        Text(
            text = stringResource(R.string.menu_colophon_platform, brandResourceString, infoEmail),
            style = textStyle,
            color = textColor,
            modifier = Modifier
                .padding(top = 8.dp)
                .clickable { onSendEmailClickListener(infoEmail) },
        )
        Text(
            text = stringResource(R.string.menu_colophon_dispute),
            style = textStyle,
            color = linkColor,
            modifier = Modifier.clickable { onEuCommissionLinkClickListener(colophon.disputeResolutionUrl) },
        )
        Text(
            text = stringResource(R.string.menu_colophon_learn_more),
            style = textStyle,
            color = linkColor,
            modifier = Modifier.clickable { onLearnMoreClickListener(colophon.traderStatusLink) },
        )
    }
}
