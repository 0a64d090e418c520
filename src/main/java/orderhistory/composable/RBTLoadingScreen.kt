/*
 * Draws a padded Box holding a single 24 dp circular progress indicator in the interactive colour.
 * The caller's modifier decides where the Box sits, and the test tag lets tests find the loader.
 */
package orderhistory.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.theme.JetTheme
import app.theme.size

/**
 * The small progress indicator the order history draws over its list while it is shown.
 */
@Composable
fun RBTLoadingScreen(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .padding(JetTheme.spacing.large.size)
            .testTag("order_history_loader"),
    ) {
        // No progress value is passed, so the indicator is indeterminate and keeps spinning until
        // it leaves composition.
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = JetTheme.colors.contentInteractive,
        )
    }
}
