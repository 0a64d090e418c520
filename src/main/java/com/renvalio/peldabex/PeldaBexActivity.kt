package com.renvalio.peldabex

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.core.AddressAutocompleteInjector
import app.core.AppComponent
import app.core.DaggerAddressAutocompleteInjector
import app.core.managedComponent
import app.theme.JetTheme
import autocomplete.AutocompleteError
import com.renvalio.location.R
import com.renvalio.navigation.destinations.location.PeldaBexDestination
import component.provideComponent
import javax.inject.Inject
import location.model.AddressSuggestion
import peldabex.PeldaBexActivityViewModel
import peldabex.PeldaBexState
import peldabex.PeldaBexViewModel
import viewmodel.ViewModelFactory

/**
 * The address entry screen that [PeldaBexDestination] opens for a result: the user types an
 * address or postcode, picks one of the suggestions, and the screen ends with RESULT_OK once the
 * pick is saved as the most recent search; back ends it with RESULT_CANCELED.
 *
 * The first commit's Compose screen for it (addressautocomplete.composable.PeldaBexScreen) comes
 * from another version of the view model and state and does not compile yet, so this activity
 * draws the search field and the suggestions list itself.
 */
class PeldaBexActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val activityViewModel: PeldaBexActivityViewModel by viewModels { viewModelFactory }

    private val viewModel: PeldaBexViewModel by viewModels { viewModelFactory }

    private val component: AddressAutocompleteInjector by managedComponent {
        DaggerAddressAutocompleteInjector.builder()
            .setContainer(provideComponent<AppComponent>(application))!!
            .setActivity(this)!!
            .build()!!
    }

    /** The screen that opened this one and whether it starts on collection, from the intent. */
    val params: PeldaBexDestination.AddressAutocompleteParams?
        get() = intent.getParcelableExtra(PeldaBexDestination.EXTRA_PARAMS)

    override fun onCreate(savedInstanceState: Bundle?) {
        component.inject(this)
        super.onCreate(savedInstanceState)
        // The permission launchers are registered here, before the activity is started.
        activityViewModel.observeLocationErrors(this)
        setContent {
            JetTheme {
                val state = viewModel.getCurrentState()
                BackHandler { viewModel.onBackPressed() }
                AddressSearch(
                    state = state,
                    onAddressSearchChanged = viewModel::onAddressSearchChanged,
                    onAddressSuggestionSelected = viewModel::onAddressSuggestionSelected,
                )
                LaunchedEffect(state.isAddressSelected, state.isBackPressed) {
                    if (state.isAddressSelected) {
                        activityViewModel.finishWithResult(true)
                    } else if (state.isBackPressed) {
                        activityViewModel.finishWithResult(false)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        activityViewModel.clearActivity()
        super.onDestroy()
    }
}

@Composable
private fun AddressSearch(
    state: PeldaBexState,
    onAddressSearchChanged: (TextFieldValue) -> Unit,
    onAddressSuggestionSelected: (AddressSuggestion) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text(
            text = stringResource(R.string.one_address_autocomplete_title),
            modifier = Modifier.padding(bottom = 12.dp),
        )
        OutlinedTextField(
            value = state.query,
            onValueChange = onAddressSearchChanged,
            modifier = Modifier.fillMaxWidth().testTag("TAG_LOCATION_SEARCH_FIELD"),
            placeholder = { Text(stringResource(R.string.one_address_autocomplete_full_address_placeholder)) },
            singleLine = true,
        )
        val error = state.autocompleteError
        if (state.suggestions.items.isNotEmpty()) {
            LazyColumn(modifier = Modifier.testTag("TAG_SUGGESTIONS_LIST")) {
                itemsIndexed(state.suggestions.items) { index, suggestion ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onAddressSuggestionSelected(suggestion) }
                            .padding(vertical = 12.dp)
                            .testTag("TAG_SUGGESTION_ITEM_$index"),
                    ) {
                        Text(text = suggestion.label)
                        Text(text = suggestion.address)
                    }
                }
            }
        } else if (error != null) {
            Text(
                text = stringResource(
                    when (error) {
                        AutocompleteError.NoResults -> R.string.one_address_autocomplete_no_results_title
                        AutocompleteError.NoConnection -> R.string.connection_error_dialog_title
                        AutocompleteError.Generic -> R.string.location_error_generic_title
                    }
                ),
                modifier = Modifier.padding(top = 12.dp).testTag("TAG_UI_ERROR_SCREEN"),
            )
        }
    }
}
