/*
 * Renders a bottom sheet title in the theme's subtitle style and default content colour, with 8dp
 * of padding below added after the caller's modifier.
 */
package checkout.customerdetails.view

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import app.theme.JetTheme

/**
 * The title at the top of a checkout bottom sheet.
 */
@Composable
fun SheetTitle(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier.padding(bottom = 8.dp),
        style = JetTheme.typography.subtitle,
        color = JetTheme.colors.contentDefault
    )
}
