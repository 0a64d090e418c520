/*
 * Draws a menu category header: an outer full-width column centers an inner column holding a flow
 * row with the category name and an optional offer badge, then an optional description. The
 * caller's flags drive layout: dimmed halves the inner width, isSelected picks medium instead of
 * extraSmall top padding, and a non-empty description changes the row's bottom padding from
 * extraLarge to large. The whole tree is wrapped in the ProvideAppTheme alias of AppTheme, and
 * AppTheme values are read inside it.
 */
package app.menu.widget

import app.theme.size
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.renvalio.menu.model.DisplayCategory
import app.theme.AppTheme
import app.theme.AppTheme as ProvideAppTheme

@Composable
fun ItemCategory(
    displayCategory: DisplayCategory,
    offerText: String,
    isSelected: Boolean,
    dimmed: Boolean,
    modifier: Modifier = Modifier
) {
    // ProvideAppTheme is the same AppTheme import, called here as a composable wrapper, while the
    // AppTheme name is used for reading colors, spacing, shapes and typography.
    ProvideAppTheme {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(AppTheme.colors.backgroundDefault),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Dimmed categories only take half of the available width
            Column(
                modifier = Modifier
                    .fillMaxWidth(if (dimmed) 0.5f else 1f)
                    .wrapContentHeight()
                    .background(AppTheme.colors.backgroundDefault)
                    .testTag("MENU_LANDING_CATEGORY_CONTAINER")
            ) {
                // isNullOrEmpty treats both null and "" as no description, so in either case the
                // description Text is not drawn.
                val hasDescription = !displayCategory.description.isNullOrEmpty()
                // With a description, the row gets large bottom padding and the description adds
                // its own large bottom padding; without one, the row alone gets extraLarge.
                val bottomPadding =
                    if (hasDescription) AppTheme.spacing.large.size else AppTheme.spacing.extraLarge.size
                val topPadding =
                    if (isSelected) AppTheme.spacing.medium.size else AppTheme.spacing.extraSmall.size

                // FlowRow moves the offer badge onto a new line when the name and the badge don't
                // fit the width. mainAxisSpacing separates items in a line, and crossAxisSpacing
                // separates wrapped lines.
                FlowRow(
                    modifier = Modifier.padding(
                        start = AppTheme.spacing.large.size,
                        top = topPadding,
                        bottom = bottomPadding
                    ),
                    crossAxisAlignment = FlowCrossAxisAlignment.Center,
                    crossAxisSpacing = AppTheme.spacing.extraLarge.size,
                    mainAxisSpacing = AppTheme.spacing.small.size
                ) {
                    // The test tags on the container, title and offer let UI tests find these
                    // nodes by string, so renaming a tag changes what those lookups match.
                    Text(
                        text = displayCategory.name,
                        modifier = Modifier.testTag("MENU_LANDING_CATEGORY_TITLE"),
                        color = AppTheme.colors.contentDefault,
                        style = AppTheme.typography.heading
                    )

                    // An empty offerText means no badge at all, rather than an empty highlighted
                    // pill.
                    if (offerText.isNotEmpty()) {
                        // Modifier order matters: clip before background rounds the highlight, and
                        // padding after background puts the space inside the highlighted area.
                        Text(
                            text = offerText,
                            modifier = Modifier
                                .clip(AppTheme.shapes.small)
                                .background(AppTheme.colors.backgroundHighlight)
                                .padding(
                                    start = AppTheme.spacing.extraLarge.size,
                                    top = 2.dp,
                                    end = AppTheme.spacing.extraLarge.size,
                                    bottom = 2.dp
                                )
                                .testTag("MENU_LANDING_CATEGORY_OFFER"),
                            color = AppTheme.colors.contentDefault,
                            style = AppTheme.typography.caption
                        )
                    }
                }

                if (hasDescription) {
                    Text(
                        text = displayCategory.description.orEmpty(),
                        modifier = Modifier.padding(
                            start = AppTheme.spacing.large.size,
                            end = AppTheme.spacing.large.size,
                            bottom = AppTheme.spacing.large.size
                        ),
                        color = AppTheme.colors.contentDefault,
                        style = AppTheme.typography.body
                    )
                }
            }
        }
    }
}
