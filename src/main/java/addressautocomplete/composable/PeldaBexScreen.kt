/*
 * Renders the address autocomplete screen from a PeldaBexState snapshot and sends user actions
 * back to PeldaBexViewModel or to the activity-level AutocompleteActivityViewModel. PeldaBexScreen
 * builds the click listener bundle once per view model and reads the current state. It passes both
 * to PeldaBexComponents, which shows either the vague-address body or the search body and then
 * overlays country and location dialogs. State flags such as shouldCloseScreen,
 * shouldRestartApplication and locationError act directly in the composable body. Location
 * resolution starts when the screen opens as a dialog, or when the activity view model reports a
 * true location event.
 */
package addressautocomplete.composable

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewmodel.compose.viewModel
import app.config.CountryCode
import app.dialogs.AppTopBar
import app.dialogs.backNavigationIcon
import app.location.LocationNotFoundException
import app.location.LocationPermissionDeniedException
import app.location.LocationServicesDisabledException
import app.theme.AppTheme
import dalvetro.DalveTro
import peldabex.AutocompleteActivityViewModel
import peldabex.PeldaBexClickListeners
import peldabex.PeldaBexState
import peldabex.PeldaBexViewModel
import resources.R
import viewmodel.ViewModelFactory

/**
 * Holds no state of its own. Everything it draws or triggers comes from the state and callbacks it
 * receives, so any visible change has to arrive as a new state from the caller.
 */
@Composable
fun PeldaBexComponents(
    state: PeldaBexState,
    onAddressSearchChanged: (TextFieldValue) -> Unit,
    onVagueAddressValueChange: (TextFieldValue) -> Unit,
    finishActivity: (Boolean) -> Unit,
    handleLocationError: (Throwable) -> Unit,
    onLocationErrorHandled: () -> Unit,
    clickListeners: PeldaBexClickListeners,
    restartApplication: () -> Unit,
    isFocusMode: Boolean,
    countryCode: CountryCode,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            AppTopBar(
                title = stringResource(R.string.one_address_autocomplete_title),
                navigationIcon = backNavigationIcon(
                    clickListeners.onBackPressed,
                    stringResource(R.string.one_address_autocomplete_back_button_cd),
                ),
            )
        },
        backgroundColor = AppTheme.colors.background,
    ) { paddingValues ->
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // In focus mode the content only takes half of the available width
            Box(modifier = Modifier.fillMaxWidth(if (isFocusMode) 0.5f else 1f)) {
                // The vague-address flag decides the whole body. While it is true, the search
                // content is not composed at all, and the confirm button's enabled state comes
                // only from isVagueAddressConfirmEnabled.
                if (state.isVagueAddressMode) {
                    VagueAddressContent(
                        paddingValues,
                        clickListeners.onVagueAddressConfirmButtonClicked,
                        state.vagueAddressDescription,
                        state.vagueAddressValue,
                        onVagueAddressValueChange,
                        state.isVagueAddressConfirmEnabled,
                    )
                } else {
                    // Gets the full state and the whole listener bundle, unlike the vague branch,
                    // which only gets the individual fields and the one listener it uses.
                    AddressSearchContent(
                        state,
                        paddingValues,
                        onAddressSearchChanged,
                        clickListeners,
                        countryCode,
                    )
                }
            }
        }
    }

    // Composed after the Scaffold rather than inside it, so the country dialog overlays whichever
    // body is showing.
    if (state.dalveTroDialog != null) {
        ShowDalveTroDialogs(state.dalveTroDialog, clickListeners)
    }

    // The Boolean goes to activityViewModel.finish as its cancelled argument. It is true when the
    // screen closes without a result and false when it finishes with an address. These checks run
    // in the composable body, not in an effect, so they run on every recomposition while a flag is
    // set.
    if (state.shouldCloseScreen) {
        finishActivity(true)
    }
    if (state.shouldFinishWithAddress) {
        finishActivity(false)
    }
    if (state.shouldRestartApplication) {
        restartApplication()
    }

    state.locationError?.let { error ->
        // These errors are shown in a dialog, every other error is handed to the activity
        if (error !is LocationPermissionDeniedException &&
            error !is LocationServicesDisabledException &&
            error !is LocationNotFoundException
        ) {
            // The error is forwarded first. Then the same handler as the dialog's primary button
            // runs, which PeldaBexScreen maps to viewModel.hideStaleDialog.
            handleLocationError(error)
            clickListeners.onStaleDialogPrimaryButtonClick()
        } else {
            // Only these three exception types reach this dialog. Its primary button calls the
            // same stale-dialog handler.
            LocationErrorDialog(clickListeners.onStaleDialogPrimaryButtonClick)
        }
    }
}

/**
 * When no view model is passed, one is obtained through the factory returned by
 * getViewModelFactory.
 */
@Composable
fun PeldaBexScreen(
    activityViewModel: AutocompleteActivityViewModel,
    getViewModelFactory: () -> ViewModelFactory,
    isFocusMode: Boolean,
    isDialog: Boolean = false,
    isVagueAddress: Boolean = false,
    viewModel: PeldaBexViewModel = viewModel(factory = getViewModelFactory()),
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    BackHandler { viewModel.onBackPressed() }
    // Runs on every recomposition of this function, before the state is read below, with the flag
    // taken straight from isVagueAddress.
    viewModel.setLoading(isVagueAddress)
    val clickListeners = remember(viewModel) {
        // Each lambda calls the view model only when clicked. The vague confirm therefore reads
        // the pending address and typed text from getCurrentState at click time, not from the
        // state at creation. Both cancel actions map to cancelCountrySwitching, while redirect
        // confirmation goes to the activity view model instead.
        PeldaBexClickListeners(
            onBackPressed = { viewModel.onBackPressed() },
            onAddressSuggestionSelected = { viewModel.onAddressSuggestionSelected(it) },
            onRecentSearchItemSelected = { viewModel.onRecentSearchItemSelected(it) },
            onDeleteRecentSearchItemSelected = { viewModel.deleteRecentSearch(it) },
            onTrailingIconClicked = { viewModel.onTrailingIconClicked() },
            onUseYourLocationClicked = { viewModel.resolveDeviceLocation() },
            onStaleDialogPrimaryButtonClick = { viewModel.hideStaleDialog() },
            onShowAllButtonClicked = { viewModel.onShowAllButtonClicked() },
            onEditRecentSearchesClicked = { viewModel.onEditRecentSearchesClicked() },
            onSavedAddressItemSelected = { viewModel.onSavedAddressItemSelected(it) },
            onSimilarAddressSelected = { viewModel.onSimilarAddressSelected(it) },
            onSwitchCountryCancelled = { viewModel.cancelCountrySwitching() },
            onSwitchCountryConfirmed = { viewModel.onConfirmCountrySwitchingSelected(it) },
            onRedirectToCountryCancelled = { viewModel.cancelCountrySwitching() },
            onRedirectToCountryConfirmed = { fromCountry -> activityViewModel.redirect(fromCountry) },
            onVagueAddressConfirmButtonClicked = {
                viewModel.onVagueAddressConfirmButtonClicked(
                    viewModel.getCurrentState().pendingAddress,
                    viewModel.getCurrentState().vagueAddressValue.text,
                )
            }
        )
    }

    // The state and the country code are both read from the view model each time this function
    // composes.
    PeldaBexComponents(
        state = viewModel.getCurrentState(),
        onAddressSearchChanged = { viewModel.onAddressSearchChanged(it) },
        onVagueAddressValueChange = { viewModel.onVagueAddressValueChange(it) },
        finishActivity = { cancelled -> activityViewModel.finish(cancelled) },
        handleLocationError = { exception -> activityViewModel.onHandleLocationErrors(exception) },
        onLocationErrorHandled = { viewModel.hideStaleDialog() },
        clickListeners = clickListeners,
        restartApplication = { activityViewModel.restartApplication() },
        isFocusMode = isFocusMode,
        countryCode = viewModel.getCountryCode(),
    )

    // Keyed on viewModel and lifecycleOwner, so the immediate location request for dialogs and the
    // observer registration happen once per pair, not on every recomposition.
    LaunchedEffect(viewModel, lifecycleOwner) {
        if (isDialog) viewModel.resolveDeviceLocation()
        activityViewModel.getLocationState().observe(lifecycleOwner) { event ->
            event?.consume()?.takeIf { it }?.let {
                viewModel.resolveDeviceLocation()
            }
        }
    }
}

/**
 * Maps the country dialog state to the matching dialog, wiring its confirm and cancel actions to
 * the listener bundle.
 */
@Composable
private fun ShowDalveTroDialogs(
    dialogState: DalveTro.DialogState,
    clickListeners: PeldaBexClickListeners,
) {
    when (dialogState) {
        is DalveTro.DialogState.Redirect -> {
            RedirectCountryDialog(
                clickListeners.onRedirectToCountryConfirmed,
                clickListeners.onRedirectToCountryCancelled,
                dialogState.url,
                dialogState.targetCountryName,
                dialogState.currentCountryName,
            )
        }
        is DalveTro.DialogState.SwitchCountry -> {
            SwitchCountryDialog(
                clickListeners.onSwitchCountryConfirmed,
                clickListeners.onSwitchCountryCancelled,
                dialogState.countryName,
                dialogState.countryCode,
            )
        }
        // Dismissed, NotShown and any other subtype render nothing, so the caller needs no
        // separate hide logic for these cases.
        DalveTro.DialogState.Dismissed, DalveTro.DialogState.NotShown -> {}
        else -> {}
    }
}
