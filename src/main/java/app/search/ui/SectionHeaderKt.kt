/*
 * Draws a search results section header as a Compose heading. A row shows the message text up to
 * the clickable part, with an optional info button. When there is a clickable part, it appears
 * underlined beneath the row and calls the clear-filters callback. Card mode swaps the
 * status-colored background for plain padding and covers the header with a shimmer placeholder.
 */
package app.search.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import display.state.RestaurantStatus

@Composable
fun SectionHeader(
    onInfoIconClicked: () -> Unit,
    clearFiltersAction: () -> Unit,
    sectionHeaderData: SectionHeaderData,
    showInfoIcon: Boolean,
    isHighlighted: Boolean,
    modifier: Modifier = Modifier,
    isCard: Boolean = false,
) {
    // Message text up to where the clickable part starts
    val messageNoClickablePart = sectionHeaderData.messageClickablePart
        ?.let {
            with(sectionHeaderData.message) {
                // indexOf finds the first occurrence of the clickable part. With message "No
                // results. Clear filters" and clickable part "Clear filters", the row shows "No
                // results. " including the trailing space, and any text after the clickable part
                // is dropped.
                substring(0, indexOf(it))
            }
        }
        ?: sectionHeaderData.message

    // Card mode pads start, top and end by 10dp with no background. Otherwise a background color
    // is chosen and only top padding is added; that padding comes after the background, so the
    // color also fills the padded strip.
    val headerModifier = modifier
        .fillMaxWidth(1f)
        .then(
            if (isCard) Modifier.padding(
                start = 10.dp,
                top = 10.dp,
                end = 10.dp,
            ) else Modifier
                .background(
                    color = when {
                        // Highlight is checked first, so a highlighted OPEN_RESTAURANTS header
                        // still gets the highlight color rather than the primary one.
                        isHighlighted -> AppTheme.colors.backgroundHighlight
                        sectionHeaderData.sectionHeaderType == RestaurantStatus.OPEN_RESTAURANTS -> {
                            AppTheme.colors.backgroundPrimary
                        }

                        else -> AppTheme.colors.backgroundSecondary
                    },
                )
                .padding(
                    top = 10.dp,
                ),
        )
    // Placeholder visibility depends on isCard alone, so every card-mode header is drawn with the
    // shimmer over its content.
    Column(
        modifier = headerModifier
            .clip(AppTheme.shapes.rounded)
            .placeholder(
                visible = isCard,
                highlight = PlaceholderHighlight.shimmer(),
            )
            .semantics {
                // Marks the whole column as a heading so screen readers can jump between sections.
                heading()
            },
    ) {
        Row {
            Spacer(Modifier.width(AppTheme.spacing.small))
            Text(
                modifier =
                    Modifier
                        .testTag("header_message"),
                text = messageNoClickablePart,
                color = AppTheme.colors.contentDefault,
                style = AppTheme.typography.subheading,
            )
            // The 24dp button is centered vertically against the message text.
            if (showInfoIcon) {
                Spacer(Modifier.width(4.dp))
                IconButton(
                    onClick = { onInfoIconClicked() },
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.CenterVertically),
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Info,
                        contentDescription = null,
                    )
                }
            }
        }
        // The start padding matches the small spacer before the row's text, so both lines align.
        // Padding is applied after clickable, so the padded area also responds to taps.
        if (sectionHeaderData.messageClickablePart != null) {
            Text(
                modifier =
                    Modifier
                        .testTag("header_clickable_message")
                        .clickable(
                            onClick = {
                                clearFiltersAction()
                            },
                        )
                        .padding(
                            start = AppTheme.spacing.small,
                        ),
                text = sectionHeaderData.messageClickablePart,
                color = AppTheme.colors.contentDefault,
                style = AppTheme.typography.body,
                textDecoration = TextDecoration.Underline,
            )
        }
    }
}
