/*
 * Shows a full-height, centred empty-state column for restaurant search. It stacks an optional
 * image, a centred title-style message and an optional retry button. Both the image and the button
 * can be left out, so one composable covers several empty or error states. Taps on the button go
 * straight to the caller's callback.
 */
package app.search.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxWidth
import app.dialogs.secondaryButton
import app.dropdown.Size2
import resources.RestaurantStringIds
import app.theme.JetTheme

@Composable
fun EmptyRestaurantSearchResults(
    @DrawableRes iconRes: Int?,
    message: String,
    onRetryButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier.size(200.dp),
    showRetryButton: Boolean = true
) {
    val colors = JetTheme.colors
    val typography = JetTheme.typography
    // Background and padding come before verticalScroll, so the 20dp inset stays fixed while
    // content taller than the screen scrolls inside it.
    Column(
        modifier = modifier
            .fillMaxHeight()
            .background(colors.background)
            .padding(20.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null icon resource leaves out both the image and its 16dp spacer, so the message sits
        // at the top of the group. A custom iconModifier replaces the default 200dp size entirely
        // instead of adding to it.
        if (iconRes != null) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = iconModifier
            )
            Spacer(Modifier.height(16.dp))
        }
        Text(
            text = message,
            style = typography.title,
            color = colors.primaryText,
            textAlign = TextAlign.Center
        )
        // This spacer is drawn even when the retry button is hidden, which leaves 16dp of space
        // below the message.
        Spacer(Modifier.height(16.dp))
        if (showRetryButton) {
            // The button fills the width the column gives it and calls onRetryButtonClicked
            // directly, without any state of its own.
            secondaryButton(
                onClick = onRetryButtonClicked,
                size = Size2.LARGE,
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(RestaurantStringIds.retry_search_button_title),
            )
        }
    }
}
