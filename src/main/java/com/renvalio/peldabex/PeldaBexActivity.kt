package com.renvalio.peldabex

import addressautocomplete.composable.PeldaBexContent
import addressautocomplete.composable.StaleOrInaccurateDialog
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.core.AddressAutocompleteInjector
import app.core.AppComponent
import app.core.DaggerAddressAutocompleteInjector
import app.core.managedComponent
import app.dialogs.AppBar
import app.dialogs.defaultUpButton
import app.theme.AppTheme
import app.theme.JetTheme
import com.renvalio.location.R
import com.renvalio.navigation.destinations.location.PeldaBexDestination
import component.provideComponent
import javax.inject.Inject
import peldabex.PeldaBexActivityViewModel
import peldabex.PeldaBexClickListeners
import peldabex.PeldaBexViewModel
import viewmodel.ViewModelFactory

/**
 * The address entry screen that [PeldaBexDestination] opens for a result: the user types an
 * address or postcode, picks one of the suggestions, and the screen ends with RESULT_OK once the
 * pick is saved as the most recent search; back ends it with RESULT_CANCELED.
 *
 * The search itself is PeldaBexContent under an app bar with a back button. (The first commit's
 * PeldaBexScreen around it comes from another version of the state and the view model.) Nothing
 * on this screen shows the country-switch or vague-address parts, so their listeners do nothing.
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
        // A permission or settings request that ends well tries the device's location again.
        activityViewModel.getErrorState().observe(this) { event ->
            if (event?.consume() == true) viewModel.resolveDeviceLocation()
        }
        setContent {
            JetTheme {
                val state = viewModel.getCurrentState()
                BackHandler { viewModel.onBackPressed() }
                val clickListeners = remember(viewModel) {
                    PeldaBexClickListeners(
                        onBackPressed = { viewModel.onBackPressed() },
                        onAddressSuggestionSelected = { viewModel.onAddressSuggestionSelected(it) },
                        onRecentSearchItemSelected = { viewModel.onRecentSearchItemSelected(it) },
                        onVagueAddressConfirmButtonClicked = {},
                        onDeleteRecentSearchItemSelected = { viewModel.deleteRecentSearch(it) },
                        onTrailingIconClicked = { viewModel.onTrailingIconClicked() },
                        onUseYourLocationClicked = { viewModel.resolveDeviceLocation() },
                        onStaleDialogPrimaryButtonClick = { viewModel.hideStaleDialog() },
                        onShowAllButtonClicked = { viewModel.onShowAllButtonClicked() },
                        onEditRecentSearchesClicked = { viewModel.onEditRecentSearchesClicked() },
                        onSavedAddressItemSelected = { viewModel.onSavedAddressItemSelected(it) },
                        onSimilarAddressSelected = { viewModel.onSimilarAddressSelected(it) },
                        onSwitchToJECountryConfirmed = {},
                        onSwitchToJECountryCancelled = {},
                        onSwitchToNonJECountryConfirmed = { link -> activityViewModel.openLink(link) },
                        onSwitchToNonJECountryCancelled = {},
                    )
                }
                Scaffold(
                    topBar = {
                        AppBar(
                            title = stringResource(R.string.one_address_autocomplete_title),
                            navigationIcon = defaultUpButton(
                                clickListeners.onBackPressed,
                                stringResource(R.string.one_address_autocomplete_back_button_cd),
                            ),
                        )
                    },
                    backgroundColor = AppTheme.colors.background,
                ) { paddingValues ->
                    PeldaBexContent(
                        state = state,
                        paddingValues = paddingValues,
                        onAddressSearchChanged = viewModel::onAddressSearchChanged,
                        clickListeners = clickListeners,
                        countryCode = viewModel.getCountryCode(),
                    )
                }
                // A location the device can't give is first offered to the location error handler
                // (permission and settings requests); what it leaves is shown as the
                // unable-to-locate dialog.
                val locationError = state.getUserLocationError
                var isLocationErrorShown by remember { mutableStateOf(false) }
                LaunchedEffect(locationError) {
                    isLocationErrorShown = false
                    if (locationError != null) {
                        if (activityViewModel.handleLocationErrorResult(locationError)?.isHandledByLocationErrorHandlerClass == true) {
                            viewModel.hideStaleDialog()
                        } else {
                            isLocationErrorShown = true
                        }
                    }
                }
                if (isLocationErrorShown) {
                    StaleOrInaccurateDialog(clickListeners.onStaleDialogPrimaryButtonClick)
                }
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
