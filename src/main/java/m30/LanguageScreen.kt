/*
 * Shows the language picker as a Compose screen: a header row with the title and a close button,
 * then a lazy list with one row per language from the view model's state. The screen redraws
 * whenever that state changes. Both the close button and every row call nextScreen. A row first
 * passes its language to selectLanguage, so the choice is recorded before the screen moves on.
 */
package m30

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.language.ui.DisplayLanguage
import app.language.ui.LanguageViewModel
import viewmodel.ViewModelFactory

/**
 * The language picker: one row per supported language, the selected one marked. Choosing a row
 * selects its language and goes on to [nextScreen]; so does the close button.
 */
@Composable
fun LanguageScreen(
    viewModelProvider: () -> ViewModelFactory,
    nextScreen: () -> Unit,
) {
    // viewModel() returns the same LanguageViewModel for this owner across recompositions.
    // viewModelProvider is still called on every recomposition, but its factory is only used when
    // no model exists yet.
    val viewModel: LanguageViewModel = viewModel(factory = viewModelProvider())
    // collectAsState recomposes this screen each time the view model publishes a new state, so the
    // radio buttons always reflect the current selection.
    val state by viewModel.state.collectAsState()

    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the title take all the width the close button leaves, which pushes
            // the button to the end of the row.
            Text(
                text = stringResource(R.string.language_screen_title),
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.weight(1f),
            )
            // Closing moves on without calling selectLanguage, so the selected language stays as
            // it was.
            TextButton(onClick = nextScreen) {
                Text(text = stringResource(R.string.language_screen_close))
            }
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Rows are keyed by identifier, so each row stays tied to its language if the list
            // changes. Identifiers must be unique within the list, because LazyColumn throws on
            // duplicate keys. On a tap, selectLanguage runs before nextScreen.
            items(state.displayList.items, key = { it.identifier }) { displayLanguage ->
                LanguageRow(
                    displayLanguage = displayLanguage,
                    onClick = {
                        viewModel.selectLanguage(displayLanguage)
                        nextScreen()
                    },
                )
            }
        }
    }
}

/**
 * Draws one language row: flag, language name above region name, and a radio button. The whole row
 * and its radio button call the same onClick.
 */
@Composable
private fun LanguageRow(
    displayLanguage: DisplayLanguage,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The flag is decorative; the language and region texts beside it carry the meaning, so no
        // content description is given.
        Image(
            painter = painterResource(displayLanguage.flag),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        Spacer(modifier = Modifier.width(16.dp))
        // weight(1f) gives the two texts the remaining width, which keeps the radio button at the
        // end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = stringResource(displayLanguage.language), style = MaterialTheme.typography.bodyLarge)
            Text(text = stringResource(displayLanguage.region), style = MaterialTheme.typography.bodyMedium)
        }
        // The radio button reuses the row's onClick, so tapping it selects the language and moves
        // on exactly like tapping the row.
        RadioButton(selected = displayLanguage.isSelected, onClick = onClick)
    }
}
