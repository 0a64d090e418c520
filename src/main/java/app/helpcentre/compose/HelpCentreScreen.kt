/*
 * Renders the help centre from caller-supplied values only and sends every user action back as a
 * HelpCentreEvent through onEvent. The state object picks the body shown inside the scaffold. The
 * snackbar message and the filters flag are turned into one-shot calls on a host state and a sheet
 * state through launched effects.
 */
package app.helpcentre.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dialogs.JetAppBar
import app.dialogs.JetSnackbar
import pieview.SnackbarType
import app.dialogs.defaultUpButton
import helpconfig.HelpContentConfig
import helpevent.HelpCentreEvent
import helpres.R
import kotlinx.coroutines.launch
import uistate.HelpCentreState
import uires.R as UiR

/**
 * Help centre screen: app bar with back navigation and a search action,
 * the content for the current state, a snackbar host and the filters bottom sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HelpCentreScreen(
    state: HelpCentreState,
    config: HelpContentConfig,
    isEnabled: Boolean,
    snackbarMessage: String?,
    snackbarActionLabel: String?,
    snackbarType: SnackbarType,
    showFiltersSheet: Boolean,
    onEvent: (HelpCentreEvent) -> Unit,
) {
    // Needed because the sheet callbacks are plain lambdas, while hide() is a suspend function.
    val scope = rememberCoroutineScope()
    // Remembered so the same host, and any snackbar it is showing, survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // Re-created whenever snackbarType changes, so the snackbar content lambda reads the latest
    // type rather than the first one.
    val currentSnackbarType by remember(snackbarType) { mutableStateOf(snackbarType) }

    Scaffold(
        topBar = {
            JetAppBar(
                stringResource(R.string.title_activity_help_centre),
                Modifier.testTag("TAG_HELP_APPBAR"),
                {
                    // The search action is only offered once content is shown
                    AnimatedVisibility(visible = state is HelpCentreState.Content) {
                        HelpActionBarSearchButton(onEvent)
                    }
                },
                defaultUpButton(
                    { onEvent(HelpCentreEvent.BackClicked) },
                    stringResource(UiR.string.jet_toolbar_navigation_back_description),
                ),
            )
        },
    ) { paddingValues ->
        Surface(modifier = Modifier.padding(paddingValues)) {
            Box {
                // Any state other than these three leaves the box empty apart from the snackbar
                // host.
                when (state) {
                    is HelpCentreState.Loading -> LoadingContent()
                    is HelpCentreState.Content -> HelpCentreContent(state, config, isEnabled, onEvent)
                    is HelpCentreState.Error -> ErrorContent { onEvent(HelpCentreEvent.RefreshClicked) }
                    else -> {}
                }
                // Declared after the body inside the Box, so it draws above the content, 64dp up
                // from the bottom edge.
                SnackbarHost(
                    snackbarHostState,
                    Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 64.dp),
                ) {
                    JetSnackbar(it, currentSnackbarType)
                }
            }
        }
    }

    if (snackbarMessage != null) {
        // Keyed on the message text. A new message restarts the effect and cancels the snackbar
        // still showing, while the same text again does not re-show it.
        LaunchedEffect(snackbarMessage) {
            snackbarHostState.showSnackbar(snackbarMessage, snackbarActionLabel)
        }
    }

    if (showFiltersSheet) {
        // Keyed on Unit, so show() runs once each time the flag turns true. It is not run again
        // while the flag stays true.
        LaunchedEffect(Unit) {
            sheetState.show()
        }
    }

    // Always composed; whether it is visible depends only on sheetState, and dismiss and apply
    // both just hide it.
    HelpFiltersBottomSheet(
        sheetState = sheetState,
        onDismiss = { scope.launch { sheetState.hide() } },
        onApply = { scope.launch { sheetState.hide() } },
    )
}
