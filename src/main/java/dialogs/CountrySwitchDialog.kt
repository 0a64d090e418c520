/*
 * Shows CountrySwitchViewModel's countries as radio rows in a Material 3 dialog. Tapping a row or
 * its radio button calls selectCountry. OK calls confirm, and the button stays disabled until a
 * country is selected. A LaunchedEffect collects the view model's one-shot events and turns them
 * into navigation or the onRestart callback. Both dismissing the dialog and the Cancel button call
 * onCancel.
 */
package dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.navigation.Navigator
import com.renvalio.navigation.destinations.branenex.ConfirmCountryDestination
import countrynames.CountryNameProvider
import viewmodel.ViewModelFactory

/**
 * The country picker as a dialog. A country other than the app's opens the confirm screen, which
 * restarts the app in it; keeping the app's country restarts the app as it is.
 */
@Composable
fun CountrySwitchDialog(
    vm: ViewModelFactory,
    navigator: Navigator,
    onCancel: () -> Unit,
    onRestart: () -> Unit,
) {
    // viewModel() scopes the instance to the nearest ViewModelStoreOwner, so recompositions and
    // configuration changes reuse the same view model and its state.
    val viewModel: CountrySwitchViewModel = viewModel(factory = vm)
    val state by viewModel.state.collectAsState()
    // remember keeps one CountryNameProvider across recompositions instead of creating a new one
    // each time.
    val countryNames = remember { CountryNameProvider() }
    val context = LocalContext.current

    // Keyed on the view model, the collector starts once and restarts only if the instance
    // changes. It is cancelled when the dialog leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.events().collect { event ->
            when (event) {
                is CountrySwitchViewModel.Event.Confirm -> navigator.navigate(
                    context,
                    ConfirmCountryDestination(ConfirmCountryDestination.Args.Generic(event.country)),
                )

                CountrySwitchViewModel.Event.Keep -> onRestart()
            }
        }
    }

    AlertDialog(
        onDismissRequest = onCancel,
        title = { Text(stringResource(R.string.title_main_nav_country_switch)) },
        text = {
            LazyColumn {
                // The list is empty until the view model's init coroutine fills in the supported
                // countries.
                items(state.countries) { country ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { viewModel.selectCountry(country) },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(
                            selected = country == state.selected,
                            onClick = { viewModel.selectCountry(country) },
                        )
                        // getName returns a string resource id, which stringResource resolves for
                        // the current locale.
                        Text(stringResource(countryNames.getName(country)))
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = viewModel::confirm, enabled = state.selected != null) {
                Text(stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onCancel) {
                Text(stringResource(android.R.string.cancel))
            }
        },
    )
}
