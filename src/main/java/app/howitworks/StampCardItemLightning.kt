/*
 * Renders the stamp-card widget in three states: in progress, pending reward, and earned reward
 * with an expiry date. The in-progress card and the shared RewardTemplate both draw ProgressBar, a
 * row of five stamp icons filled up to a count. Reward cards always pass five, so every stamp
 * shows filled. The two reward entry points differ only in title string, value color and whether
 * an expiry is given. Money amounts are formatted by lambdas the caller supplies.
 */
package app.howitworks

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.resources.DrawableIds
import components.text.StyledText
import dimens.StampCardMinHeight
import tellenia.StampCardProgressStrings
import tellenia.StampCardRewardStrings
import resources.numberToText
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Shows collected stamps plus a subtitle combining the formatted stampsRequired amount with how
 * many stamps are still missing.
 */
@Composable
internal fun InProgressLightning(
    stampsCollected: Int,
    stampsRequired: Double,
    moneyFormatter: (Double) -> String
) {
    val resources = LocalContext.current.resources
    // The remaining count is 5 minus stampsCollected, so 2 collected gives 3. That number selects
    // the plural form, and the numberToText result for it fills the placeholder. The literal 5 has
    // to match the five icons ProgressBar draws.
    val reminder = pluralStringResource(
        StampCardProgressStrings.stamp_card_in_progress_reminder_until_reward,
        5 - stampsCollected,
        numberToText(resources, 5 - stampsCollected)
    )

    val shape = AppTheme.shapes.card
    val color = AppTheme.colors.cardBackground
    // defaultMinSize keeps the card at least StampCardMinHeight tall, and wrapContentSize
    // otherwise sizes it to its content. The same pair appears in RewardTemplate, so cards in
    // every state share the minimum height.
    Surface(
        modifier = Modifier
            .defaultMinSize(minHeight = StampCardMinHeight)
            .wrapContentSize(), shape = shape, color = color
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
        ) {
            ProgressBar(stampsCollected)
            StyledText(
                text = stringResource(
                    StampCardRewardStrings.stamp_card_in_progress_item_subtitle,
                    moneyFormatter(stampsRequired),
                    reminder
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                color = AppTheme.colors.textDefault,
                style = AppTheme.typography.body
            )
        }
    }
}

/**
 * Pending variant: passes no expiry, so no expiration line is shown, and the value uses the
 * default text color.
 */
@Composable
internal fun PendingRewardLightning(
    stampsRequired: Double,
    moneyFormatter: (Double) -> String
) {
    val title = stringResource(StampCardRewardStrings.stamp_card_menu_widget_pending_reward_title)
    RewardTemplate(
        title = title,
        stampsRequired = stampsRequired,
        expiry = null,
        valueColor = AppTheme.colors.textDefault,
        valueStyle = AppTheme.typography.title,
        formatMoney = moneyFormatter
    )
}

/**
 * Earned variant: the value is drawn in the accent color, and the expiry instant becomes a
 * formatted expiration line.
 */
@Composable
internal fun RewardLightning(
    stampsRequired: Double,
    expiry: Instant,
    moneyFormatter: (Double) -> String
) {
    val title = stringResource(StampCardRewardStrings.stamp_card_menu_widget_reward_title)
    RewardTemplate(
        title = title,
        stampsRequired = stampsRequired,
        expiry = expiry,
        valueColor = AppTheme.colors.textAccent,
        valueStyle = AppTheme.typography.title,
        formatMoney = moneyFormatter
    )
}

/**
 * Icon i is filled when i < progress, so progress 3 fills icons 0 to 2 and leaves 3 and 4 empty.
 * Any value of 5 or more fills all five, and 0 or less fills none.
 */
@Composable
private fun ProgressBar(progress: Int) {
    // progress is passed both as the plural quantity and as the format argument, so the spoken
    // text states the exact count.
    val progressDescription = pluralStringResource(
        StampCardProgressStrings.stamp_card_progress_cd,
        progress,
        progress
    )

    val emptyIcon = DrawableIds.ic_pie_stampcard_stampcard
    val filledIcon = DrawableIds.ic_pie_stampcard_stampcard_filled
    val iconUntintedColor = AppTheme.colors.iconInactive
    val iconTintedColor = AppTheme.colors.iconActive

    // The Row carries the only content description, and each icon passes null. Accessibility
    // services therefore announce the progress count once instead of five unlabeled images.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = false) {
                contentDescription = progressDescription
            },
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        repeat(5) {
            val stampIcon: Int
            val tintColor: Color

            if (it < progress) {
                stampIcon = filledIcon
                tintColor = iconTintedColor
            } else {
                stampIcon = emptyIcon
                tintColor = iconUntintedColor
            }
            Image(
                painter = painterResource(id = stampIcon),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                colorFilter = ColorFilter.tint(tintColor)
            )
        }
    }
}

/**
 * Shared layout for both reward states. Callers choose the title, the value styling and whether an
 * expiry line appears.
 */
@Composable
private fun RewardTemplate(
    title: String,
    stampsRequired: Double,
    expiry: Instant?,
    valueColor: Color,
    valueStyle: TextStyle,
    formatMoney: (Double) -> String
) {
    val shape = AppTheme.shapes.card
    val color = AppTheme.colors.cardBackground
    // The Box lets the celebration image overlay the card. Because it is declared after the
    // Surface, it draws on top at the bottom-end corner.
    Box(
        modifier = Modifier
            .defaultMinSize(minHeight = StampCardMinHeight)
            .wrapContentSize()
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = shape, color = color
        ) {
            Column(
                modifier = Modifier
                    .padding(16.dp)
            ) {
                // A reward means the card is complete, so the bar is forced full regardless of the
                // user's actual count.
                ProgressBar(5)
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    color = AppTheme.colors.textDefault,
                    style = AppTheme.typography.title
                )
                Text(
                    text = stringResource(
                        StampCardRewardStrings.stamp_card_menu_widget_reward_value,
                        formatMoney(stampsRequired)
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    color = valueColor,
                    style = valueStyle
                )
                // A null expiry, as passed by PendingRewardLightning, omits the line and its 16dp
                // top padding entirely.
                if (expiry != null) {
                    Text(
                        text = stringResource(
                            StampCardRewardStrings.stamp_card_menu_widget_reward_expiration,
                            formatter.format(expiry)
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        color = AppTheme.colors.textDefault,
                        style = AppTheme.typography.body
                    )
                }
            }
        }
        Image(
            painter = painterResource(id = DrawableIds.iconography_jet_reward_celebration),
            contentDescription = null,
            modifier = Modifier.align(Alignment.BottomEnd)
        )
    }
}

/**
 * The pattern gives a two-digit day, the full month name and a four-digit year. The system default
 * zone is read once, when this top-level property is initialized, and every later format call uses
 * it.
 */
private val formatter =
    DateTimeFormatter.ofPattern("dd MMMM yyyy").withZone(ZoneId.systemDefault())
