/*
 * Renders a week's opening hours as a padded column, one row per day, with the localized weekday
 * name on the left and one or more time ranges stacked on the right. OpeningTimes looks up each
 * entry's weekday name and places a divider between rows. DayOpeningInfo then chooses between a
 * single "closed" label and one line per opening period. DayOpeningTimes draws each of those
 * lines, highlighting today's entry and showing a shimmer placeholder while the entry is loading.
 */
package openingtimes

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.TextStyle
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.restaurantinfo.model.DisplayDailyOpeningInfo
import serp.content.WeekDay
import utilities.compose.ImmutableList as StableList
import app.theme.AppTheme
import restaurantinfo.R

@Composable
internal fun DayOpeningInfo(
    day: String,
    dayInfo: DisplayDailyOpeningInfo,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .wrapContentHeight()
            .padding(vertical = 8.dp)
    ) {
        Text(
            text = day,
            style = AppTheme.typography.bodyDefault,
            color = AppTheme.colors.contentDefault
        )
        // The weighted spacer takes up the free width, which pushes the times column to the right
        // edge of the row.
        Spacer(modifier = Modifier.weight(1f))
        Column {
            // A closed day shows only the closed label. An open day with an empty openingTimes
            // list renders an empty column.
            if (dayInfo.isClosed) {
                DayOpeningTimes(
                    dayInfo = dayInfo,
                    times = stringResource(id = R.string.opening_times_closed),
                    modifier = modifier
                )
            } else {
                dayInfo.openingTimes.forEach {
                    DayOpeningTimes(
                        dayInfo = dayInfo,
                        times = stringResource(R.string.opening_times, it.startTime, it.endTime),
                        modifier = modifier
                    )
                }
            }
        }
    }
}

@Composable
internal fun DayOpeningTimes(dayInfo: DisplayDailyOpeningInfo, times: String, modifier: Modifier = Modifier) {
    // Both style and colour depend only on isToday. The placeholder covers the text whenever
    // isLoading is true.
    Text(
        text = times,
        style = timeFontStyle(dayInfo.isToday),
        color = timeColor(dayInfo.isToday),
        modifier = modifier.placeholder(
            visible = dayInfo.isLoading,
            color = AppTheme.colors.placeholder,
            highlight = PlaceholderHighlight.shimmer()
        )
    )
}

@Composable
fun OpeningTimes(dailyOpeningInfo: StableList<DisplayDailyOpeningInfo>) {
    val weekdays = stringArrayResource(R.array.weekdays)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 16.dp)
            .testTag("opening_times_layout")
    ) {
        // Entries are drawn in list order, so the caller decides which day comes first.
        dailyOpeningInfo.items.forEachIndexed { index, dayOpeningInfo ->

            DayOpeningInfo(
                day = weekdays[WeekDay.fromValue(dayOpeningInfo.dayOfWeek).ordinal],
                dayInfo = dayOpeningInfo
            )

            // No divider follows the last row. With 7 entries (indices 0 to 6), dividers appear
            // after indices 0 through 5 only.
            if (index != dailyOpeningInfo.items.lastIndex) {
                Divider(
                    thickness = 1.dp,
                    color = AppTheme.colors.divider
                )
            }
        }
    }
}

@Composable
fun timeColor(isToday: Boolean): Color {
    return when(isToday) {
        true -> AppTheme.colors.contentHighlight
        false -> AppTheme.colors.contentDefault
    }
}

@Composable
fun timeFontStyle(isToday: Boolean): TextStyle {
    return when(isToday) {
        true -> AppTheme.typography.bodyHighlight
        // Tabular figures give every digit the same width, so start and end times line up
        // vertically from row to row.
        false -> AppTheme.typography.bodyDefault
    }.copy(
        // tabular figures
        fontFeatureSettings = "tnum"
    )
}
