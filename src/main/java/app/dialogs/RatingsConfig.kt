package app.dialogs

import app.resources.DrawableIds
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.JetTheme

/**
 * Resources and colors are composable lambdas because painterResource and JetTheme can only be
 * read during composition.
 */
data class RatingsConfig(
    /** Maximum number of rating values this element can represent and display. */
    val maxRating: Int = 5,
    /** Type of rating to display. */
    val ratingResources: @Composable () -> RatingResources = { DefaultRatingResources.create() },
    /**
     * Color of the indicators that represent the foreground value.
     */
    val foregroundColor: @Composable () -> Color = { DefaultForegroundColor.resolveColor() },
    /**
     * Color of the indicators that represent the background value.
     */
    val backgroundColor: @Composable () -> Color = { DefaultBackgroundColor.resolveColor() },
    val fillSpan: FillSpan = FillSpan(),
    /**
     * spacing between each indicator.
     */
    val spaceBetween: Dp = 4.dp,
    /**
     * Whether to add an invisible label to this rating to make it accessible.
     */
    val includesUserLabel: Boolean = false,
    /**
     * The color of the label composed when [includesUserLabel] == true
     */
    val textColor: Color = Color.Unspecified,
) {
    private object DefaultRatingResources {
        @Composable
        fun create(): RatingResources {
            val halfRatingValue = painterResource(DrawableIds.ic_pie_reaction_star)
            val wholeRatingValue = painterResource(DrawableIds.ic_pie_reaction_star_filled)
            // The filled star becomes the foreground and the outline star, named halfRatingValue,
            // the background.
            return RatingResources(
                wholeRatingValue,
                halfRatingValue
            )
        }
    }

    // Both default colors resolve to JetTheme primary, so indicators differ only by painter unless
    // a color is passed.
    private object DefaultForegroundColor {
        @Composable
        fun resolveColor() = JetTheme.colors.primary
    }

    private object DefaultBackgroundColor {
        @Composable
        fun resolveColor() = JetTheme.colors.primary
    }
}
