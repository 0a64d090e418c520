/*
 * Draws the menu's service tabs as a full-width row of equal-width cells. Each tab's shadow,
 * colours, background and text style come from TabLayoutDefaults, looked up by its TabState and,
 * for colours and text style, also by whether it is selected. Selection belongs to the caller: a
 * tap only reports the tab through onTabSelected, and what is drawn changes only when new
 * JetTabData arrives. Tabs in the UNAVAILABLE state are still drawn but ignore taps.
 */
package tablayout

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.menu.composable.JetTabData
import app.menu.composable.TabState
import menuutils.TabLayoutDefaults

/**
 * The menu's service tabs, one per [JetTabData] side by side, drawn with [TabLayoutDefaults] for
 * the tab's state; an unavailable tab takes no taps, any other hands itself to [onTabSelected].
 */
@Composable
fun JetTabs(
    tabs: List<JetTabData>,
    onTabSelected: (JetTabData) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Tabs are spaced the indicator spacing apart across the full width.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(TabLayoutDefaults.indicatorSpacing),
    ) {
        tabs.forEach { tab ->
            val shadow = TabLayoutDefaults.tabShadow(tab.tabState)
            // Shadow and background depend on the state alone, while text and icon colours also
            // depend on selection.
            val textColor = TabLayoutDefaults.textColor(tab.tabState, tab.isSelected)
            val iconColor = TabLayoutDefaults.iconColor(tab.tabState, tab.isSelected)
            // weight(1f) splits the width equally. With three tabs, for example, each gets a third
            // of what the spacing leaves.
            Surface(
                modifier = Modifier
                    .weight(1f)
                    .clickable(enabled = tab.tabState != TabState.UNAVAILABLE, role = Role.Tab) { onTabSelected(tab) },
                shape = TabLayoutDefaults.indicatorShape,
                elevation = shadow.value,
            ) {
                Row(
                    modifier = Modifier
                        .background(TabLayoutDefaults.tabBackgroundColor(tab.tabState))
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                ) {
                    // The icon has a null description, so accessibility services skip it and the
                    // title text describes the tab.
                    Image(
                        painter = painterResource(tab.iconResId),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(iconColor.value),
                        modifier = Modifier.size(20.dp),
                    )
                    Column(modifier = Modifier.padding(start = 8.dp)) {
                        Text(
                            text = tab.title,
                            color = textColor.value,
                            style = TabLayoutDefaults.textStyle(tab.tabState, tab.isSelected),
                        )
                        // An optional second line in the title's colour. Tabs without details show
                        // only the title.
                        tab.details?.let { Text(text = it, color = textColor.value) }
                    }
                }
            }
        }
    }
}
