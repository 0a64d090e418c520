/*
 * A stateless Compose screen that keeps no state and only hands each of its three taps to the
 * caller's callbacks, so any navigation or basket change after a choice happens in the caller. It
 * lays out one padded column: back icon, title, description, then a full-width filled button with
 * a full-width text button under it.
 */
package app.menu.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.menu.R
import app.theme.JetTheme
import app.theme.SpacingScale

/**
 * Asks whether the user is 18 or over before an age-restricted item goes into the basket.
 */
@Composable
fun AgeVerificationScreen(
    onBackPressed: () -> Unit,
    onContinuePressed: () -> Unit,
    onCancelPressed: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first and fillMaxSize and the level5 padding are chained after
    // it, so a size or padding the caller passes combines with these instead of replacing them.
    Column(modifier = modifier.fillMaxSize().padding(SpacingScale.level5.value)) {
        // Back only invokes onBackPressed; nothing here dismisses the screen itself.
        IconButton(onClick = onBackPressed) {
            Icon(Icons.Filled.ArrowBack, contentDescription = stringResource(R.string.up_content_description))
        }
        Text(
            text = stringResource(R.string.age_verification_item_selector_title),
            color = JetTheme.colors.onSurface,
            style = JetTheme.typography.titleMedium
        )
        // The level3 top padding separates the description from the title.
        Text(
            text = stringResource(R.string.age_verification_item_selector_description),
            modifier = Modifier.padding(top = SpacingScale.level3.value),
            color = JetTheme.colors.onSurface,
            style = JetTheme.typography.bodyMedium
        )
        // Continue and cancel are separate callbacks, so the caller decides what each answer does.
        // The level5 top padding keeps the buttons apart from the description.
        Button(onClick = onContinuePressed, modifier = Modifier.fillMaxWidth().padding(top = SpacingScale.level5.value)) {
            Text(text = stringResource(R.string.menu_age_verification_over_18))
        }
        // No top padding here, so the text button sits right under the filled one.
        TextButton(onClick = onCancelPressed, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.menu_age_verification_cancel))
        }
    }
}
