/*
 * Lays out the notes as a scrolling list above a full-width Continue button, redrawn from the view
 * model's state flow.
 */
package pririto

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.pririto.BetaNote
import app.pririto.PririToState
import app.pririto.PririToViewModel

/**
 * The beta notes shown before the app goes on from the splash on beta builds. [onContinue] runs
 * when the user has read them.
 */
@Composable
fun PririToScreen(
    viewModel: PririToViewModel,
    onContinue: () -> Unit,
) {
    // collectAsState recomposes the screen each time the view model emits a new state.
    val state by viewModel.state.collectAsState()
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.padding(16.dp)) {
            // weight(1f) gives the list only the height left after the spacer and button, so the
            // button stays on screen however many notes there are.
            LazyColumn(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Any state but Loaded gives an empty list, so only the button shows and
                // continuing never waits on the notes.
                val notes = (state as? PririToState.Loaded)?.notes.orEmpty()
                // Rows are keyed by feature, so each note keeps its row across updates; the
                // features must be distinct, as LazyColumn keys have to be unique.
                items(notes, key = BetaNote::feature) { note ->
                    Column {
                        Text(text = note.title, style = MaterialTheme.typography.titleMedium)
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(text = note.text, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            Button(onClick = onContinue, modifier = Modifier.fillMaxWidth()) {
                Text(text = "Continue")
            }
        }
    }
}
