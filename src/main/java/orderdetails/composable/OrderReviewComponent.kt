/*
 * Renders an order review: a title, the reviewer's name and date, one rating row per score
 * category, and optional comment text. OrderReviewContent holds one width value in state and
 * passes it down to every ReviewScore row as the minimum width of its category label. Each row
 * reports its measured label size back through onWidthChanged, and the parent keeps only the
 * largest width seen. This lines the rating bars up at the same horizontal position. The value
 * only grows for as long as this composable stays in composition.
 */
package orderdetails.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Text
import orders.R
import app.dialogs.RatingsConfig
import app.dialogs.JetRatingBar
import app.theme.JetTheme
import app.theme.size
import app.bottomsheet.OrderReviewUiModel

/**
 * highlighted only affects the top padding, which is large when true and small when false; the
 * other three sides are fixed.
 */
@Composable
fun OrderReviewContent(
    uiModel: OrderReviewUiModel,
    modifier: Modifier = Modifier,
    highlighted: Boolean = true
) {
    val colors = JetTheme.colors
    val typography = JetTheme.typography

    Column(
        modifier =
            modifier
                .background(colors.background)
                .fillMaxWidth()
                .padding(
                    start = JetTheme.spacing.medium.size,
                    top = if (highlighted) JetTheme.spacing.large.size else JetTheme.spacing.small.size,
                    end = JetTheme.spacing.medium.size,
                    bottom = JetTheme.spacing.large.size
                ),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                text = stringResource(
                    R.string.orders_label_your_review
                ),
                style = typography.title,
                color = colors.onSurface,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("order_review_title")
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(
                    text = uiModel.reviewerName,
                    style = typography.subtitle,
                    color = colors.onSurface,
                    modifier = Modifier.testTag("order_reviewer_name")
                )
                Text(
                    text = "\u00b7",
                    style = typography.caption,
                    color = colors.onSurface
                )
                Text(
                    text = uiModel.reviewDate,
                    style = typography.caption,
                    color = colors.onSurface,
                    modifier = Modifier.testTag("order_review_date")
                )
            }
        }

        // Widest measured category title, shared so all score rows line up
        var scoreTitleWidth by remember { mutableStateOf(INITIAL_SCORE_TITLE_WIDTH) }

        // Example: labels measuring 40, 70 and 60 px move the state from 52 to 70, so every row
        // gets a 70 px minimum; the 40 px label never lowers it because only larger widths are
        // written.
        uiModel.scores.items.forEach { score ->
            ReviewScore(
                score = score,
                maxWidth = scoreTitleWidth,
                onWidthChanged = remember {
                    { size: IntSize ->
                        if (scoreTitleWidth < size.width) {
                            // Writing only on a strictly larger width lets the layout settle: once
                            // widened, every label measures at least the stored width, so the
                            // check fails and no further recomposition is triggered.
                            scoreTitleWidth = size.width
                        }
                    }
                }
            )
        }
        // When comments is null nothing is emitted, so no trailing 8 dp gap is added after the
        // last score row.
        uiModel.comments?.let {
            Text(
                text = it,
                style = typography.caption,
                color = colors.onSurface,
                modifier = Modifier.testTag("order_review_comments")
            )
        }
    }
}

/**
 * maxWidth is in pixels; it is converted with the current density before use as the label's
 * minimum width.
 */
@Composable
private fun ReviewScore(
    score: OrderReviewUiModel.ReviewScoreUiModel,
    maxWidth: Int,
    onWidthChanged: (IntSize) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(score.category),
            style = JetTheme.typography.caption,
            color = JetTheme.colors.onSurface,
            modifier = Modifier
                .widthIn(min = with(LocalDensity.current) { maxWidth.toDp() })
                .testTag("order_review_category")
                .onGloballyPositioned { coordinates ->
                    onWidthChanged(coordinates.size)
                }
        )

        JetRatingBar(
            rating = score.score,
            modifier = Modifier
                .height(32.dp)
                .testTag("order_review_score"),
            config = RatingsConfig(5)
        )
    }
}

/**
 * In pixels, not dp: it is compared with measured IntSize widths and converted with toDp. Labels
 * narrower than this still get this minimum on the first layout.
 */
private const val INITIAL_SCORE_TITLE_WIDTH = 52
