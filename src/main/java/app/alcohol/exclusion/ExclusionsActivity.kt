/*
 * Hosts the alcohol exclusion screen. It builds its component from the application and injects the
 * view model factory, then wires the view model's state into ExclusionsScreen and sends the
 * screen's clicks back as ExclusionAction values. The view model's Dismiss event finishes the
 * activity.
 */
package app.alcohol.exclusion

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.core.getProvided
import app.core.managedComponent
import app.exclusions2.ExclusionsViewModel
import app.theme.JetTheme
import viewmodel.ViewModelFactory

/**
 * The alcohol self-exclusion screen of the settings tab (route "exclusions").
 */
class ExclusionsActivity : AppCompatActivity() {

    private val component by managedComponent {
        DaggerExclusionsComponent.factory().create(application.getProvided())
    }

    /**
     * Set by ExclusionsComponent.inject; reading it before then throws, as for any lateinit
     * property.
     */
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel: ExclusionsViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate so the factory is set before the view model is read.
        component.inject(this)
        super.onCreate(savedInstanceState)
        // Observed with the activity as lifecycle owner; an event whose consume gives null is
        // ignored.
        viewModel.events.observe(this) { event ->
            event.consume()?.let {
                when (it) {
                    ExclusionsEvent.Dismiss -> finish()
                }
            }
        }
        // Built once per onCreate and passed into every recomposition. The dialog's accept, cancel
        // and dismiss map to Saved, Cancelled and Dismissed, while the privacy link is handled
        // here instead of by the view model.
        val clickActions = ContentClickActions(
            onItemSelected = { viewModel.onUiEvent(ExclusionAction.ItemSelected(it)) },
            onSaveButtonPressed = { viewModel.onUiEvent(ExclusionAction.Confirmed) },
            saveConfirmationDialogActions = LogEvent(
                accept = { viewModel.onUiEvent(ExclusionAction.Saved) },
                cancel = { viewModel.onUiEvent(ExclusionAction.Cancelled) },
                dismiss = { viewModel.onUiEvent(ExclusionAction.Dismissed) },
                privacy = ::openPrivacyPolicy,
            ),
        )
        setContent {
            JetTheme {
                val state by viewModel.state.collectAsState()
                ExclusionsScreen(
                    state = state,
                    clickActions = clickActions,
                    onRetry = viewModel::onUiEvent,
                    onClose = { viewModel.onUiEvent(ExclusionAction.Closed) },
                )
            }
        }
    }

    /**
     * Opens the legal item screen by class name, with an extra asking for the privacy policy item.
     */
    private fun openPrivacyPolicy() {
        startActivity(
            Intent().setClassName(this, LEGAL_ITEM_ACTIVITY).putExtra("deep_link_legal_item", "deep_link_privacy_policy")
        )
    }

    private companion object {
        const val LEGAL_ITEM_ACTIVITY = "com.renvalio.legal.ui.LegalItemActivity"
    }
}
