/*
 * Draws a bottom-sheet body as one lazy list whose first item is a pinned header holding the title
 * and a close button, followed by the caller's items. One LazyListState drives both the scrolling
 * and the header's shadow, so a caller that supplies its own state also controls when the shadow
 * appears. The close button calls onCloseClicked and nothing else; closing the sheet is up to the
 * caller. The title and close button carry fixed test tags so UI tests can find them.
 */
package orderdetails.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * Opting in is required because stickyHeader is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun BottomSheetWithTitle(
    title: String,
    onCloseClicked: () -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    content: LazyListScope.() -> Unit,
) {
    // The surface background comes before the caller's modifier, so it is the outer layer: any
    // padding the caller adds sits inside the surface colour instead of leaving a bare gap.
    val baseModifier = Modifier
        .background(AppTheme.colors.surface)
        .then(other = modifier)

    // The same state is passed in here and read in the header, so the header's shadow follows this
    // list's own scroll position.
    LazyColumn(modifier = baseModifier, state = state) {
        // The sticky header is added before content runs, so it is always the first item and stays
        // pinned while the caller's items scroll beneath it.
        stickyHeader {
            val fullWidth = Modifier.fillMaxWidth()
            // The header only casts a shadow once the list has been scrolled
            val headerModifier = fullWidth.then(
                if (state.canScrollBackward) {
                    fullWidth.shadow(elevation = AppTheme.elevations.small)
                } else {
                    fullWidth
                },
            )

            // The opaque surface background stops scrolled items from showing through the pinned
            // header, and the shadow applied before it is drawn around that filled box.
            Box(
                modifier = headerModifier
                    .background(color = AppTheme.colors.surface),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(all = AppTheme.spacings.medium),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        modifier = Modifier.testTag(tag = "orders_bottom_sheet_title"),
                        text = title,
                        color = AppTheme.colors.onSurface,
                        style = AppTheme.typography.h6,
                    )
                    // Setting the size to 24 dp shrinks the button's touch area to the size of its
                    // icon.
                    IconButton(
                        modifier = Modifier
                            .size(size = 24.dp)
                            .testTag(tag = "orders_bottom_sheet_close_button"),
                        onClick = onCloseClicked,
                    ) {
                        // With a null contentDescription, the icon gives the button no spoken
                        // label for accessibility services.
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = null,
                            tint = AppTheme.colors.primary,
                            modifier = Modifier.size(size = 24.dp),
                        )
                    }
                }
            }
        }
        // The caller's items are added after the header in the same scope, so they take indices
        // from 1 upward.
        content()
    }
}
