/*
 * Draws a full-screen legal list under a header row that holds a back button and a title. Each row
 * shows an item's title, runs that item's own onClick when tapped, and is followed by a divider.
 */
package v30

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import legal.LegalItem
import utilities.compose.ImmutableList

/**
 * The legal list: one row per item, in the order given; a row runs its item's action. The back
 * button runs [onBack].
 */
@Composable
fun LegalScreen(
    items: ImmutableList<LegalItem>,
    onBack: () -> Unit,
) {
    // The column fills the screen, so the LazyColumn below takes all the height left under the
    // header.
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon button takes the tap. The Icon inside only supplies the graphic and its
            // accessibility description.
            IconButton(onClick = onBack) {
                // The auto-mirrored arrow flips in right-to-left layouts, so it keeps pointing
                // back.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(R.string.legal_screen_back),
                )
            }
            Text(
                text = stringResource(R.string.legal_screen_title),
                style = MaterialTheme.typography.titleLarge,
            )
        }
        // Rows are composed lazily, only as they come into view. An empty list shows the header
        // alone.
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Here clickable comes before padding, so the whole padded row takes the tap, not just
            // the text.
            items(items.items) { item ->
                Text(
                    text = item.title,
                    style = MaterialTheme.typography.bodyLarge,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = item.onClick)
                        .padding(horizontal = 16.dp, vertical = 16.dp),
                )
                // A divider follows every item, the last one included.
                HorizontalDivider()
            }
        }
    }
}
