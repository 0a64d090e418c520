/*
 * Provides two Compose screens for the flow: a shimmering skeleton shown while content loads, and
 * an error screen that shows a single heading. Both lay out a Column that wraps its content height
 * with 16dp padding. The caller's modifier comes first in that chain, so the padding is added
 * after it.
 */
package app.helpcentre.valnoren

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import kotlin.random.Random

/**
 * loading step
 */
@Composable
fun ValnorenFlowLoadingStep(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .wrapContentHeight()
            .padding(16.dp)
    ) {
        // The heading text is empty, so the 48dp minimum height is what gives the circle-shaped
        // shimmer placeholder a visible area to draw over.
        Text(
            text = "",
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .placeholder(
                    visible = true,
                    shape = CircleShape,
                    highlight = PlaceholderHighlight.shimmer()
                ),
            style = AppTheme.typography.heading,
            color = AppTheme.colors.textPrimary,
        )
        // Separates the heading skeleton from the caption skeleton lines below it.
        Spacer(modifier = Modifier.height(16.dp))
        repeat(3) {
            // The width fraction is nextFloat() in [0, 1) plus 0.4, capped at 1, so each line
            // spans 40% to 100% of the width. For example, 0.3 gives 0.7 and 0.8 gives 1.0. Each
            // recomposition draws a new value.
            Text(
                text = "",
                modifier = Modifier
                    .fillMaxWidth(
                        // random widths so the placeholder lines look like text
                        fraction = minOf(1.0f, Random.nextFloat() + 0.4f)
                    )
                    .heightIn(min = 32.dp)
                    .placeholder(
                        visible = true,
                        shape = CircleShape,
                        highlight = PlaceholderHighlight.shimmer()
                    ),
                style = AppTheme.typography.caption,
                color = AppTheme.colors.textPrimary,
            )
            // Each of the three lines is followed by its own 8dp gap, including the last one.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

/**
 * Error screen that shows the given title as heading-styled text, in the same padded column layout
 * as the loading step.
 */
@Composable
fun ConsumerHelpFlowError(title: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .wrapContentHeight()
            .padding(16.dp)
    ) {
        Text(
            text = title,
            modifier = Modifier,
            style = AppTheme.typography.heading,
            color = AppTheme.colors.textPrimary,
        )
    }
}
