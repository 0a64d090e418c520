/*
 * Renders the stamp card sheet as one column. Its expanded flag lives in local remembered state,
 * and every toggle copies it into the shared sheet state and passes it to the caller's callback.
 */
package stampcard

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.JetTheme
import bottomsheet.ComposeBottomSheetState
import tellenia.R

/**
 * The stamp card sheet of the menu: the card's progress, its [details] shown when expanded, and
 * the way to the user's stamp cards, which closes the sheet.
 */
@Composable
fun StampCardBottomSheet(
    state: ComposeBottomSheetState,
    progress: StampCardProgress,
    onExpandToggled: (Boolean) -> Unit,
    onViewStampCards: (Context) -> Unit,
    modifier: Modifier = Modifier,
    details: @Composable () -> Unit = {}
) {
    val context = LocalContext.current
    // Starts collapsed. remember keeps the flag across recompositions, but it resets to false when
    // the composable leaves the composition.
    var isExpanded by remember { mutableStateOf(false) }
    JetTheme {
        Column(modifier = modifier.fillMaxWidth().padding(16.dp)) {
            Text(text = stringResource(R.string.stamp_cards_page_title))
            // percentage is an Int on a 0 to 100 scale, while the indicator takes a Float from 0
            // to 1, so dividing by 100f turns 60 into 0.6.
            LinearProgressIndicator(
                progress = progress.percentage / 100f,
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)
            )
            Text(text = "${progress.collectedAmount} / ${progress.targetAmount}")
            // Flips the flag first, then writes it to state.detailOpen and onExpandToggled, so
            // both see the new value: from collapsed, one tap passes true.
            TextButton(onClick = {
                isExpanded = !isExpanded
                state.detailOpen = isExpanded
                onExpandToggled(isExpanded)
            }) {
                Text(text = stringResource(R.string.stamp_cards_activity_tagline))
            }
            if (isExpanded) {
                details()
            }
            // Closes the sheet before navigating, then hands onViewStampCards the Context read
            // from LocalContext during composition.
            TextButton(onClick = {
                state.close()
                onViewStampCards(context)
            }) {
                Text(text = stringResource(R.string.stamp_cards_badge_text))
            }
        }
    }
}
