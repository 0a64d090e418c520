/*
 * Wires the vouchers screen: the activity injects its factory and navigator through a Dagger
 * component, then sets a Compose screen that observes VouchersViewModel's state. The screen reads
 * one state object for auth, credit and redemption. It keeps the typed code locally and hands it
 * to the view model on redeem. A logged-out user sees only a login prompt, which opens login
 * through the navigator.
 */
package com.privomex.vouchers

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import account.destination.LoginDestination
import app.core.AppComponent
import app.core.getProvided
import app.navigation.Navigator
import app.text.resolveString
import app.theme.JetTheme
import app.vouchers.AccountCreditUiState
import app.vouchers.AuthState
import app.vouchers.RedemptionUiState
import app.vouchers2.DaggerVouchersComponent
import rewards.R
import viewmodel.ViewModelFactory

/**
 * The vouchers route ("vouchers"): the account credit and the gift card or paycode entry.
 */
class VouchersActivity : AppCompatActivity() {

    /**
     * Both fields are set by inject in onCreate; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and setContent, so both fields are set before the
        // content reads them.
        DaggerVouchersComponent.builder()
            .withActivity(this)
            .withContainer(application.getProvided<AppComponent>())
            .build()
            .inject(this)
        super.onCreate(savedInstanceState)

        setContent {
            JetTheme {
                // viewModel(factory) scopes the view model to this activity, so it and its loaded
                // state survive configuration changes.
                VouchersScreen(
                    viewModel = viewModel(factory = viewModelFactory),
                    onLogin = { navigator.navigate(this, LoginDestination()) },
                )
            }
        }
    }
}

@Composable
private fun VouchersScreen(viewModel: VouchersViewModel, onLogin: () -> Unit) {
    // Every new state emission recomposes the screen.
    val state by viewModel.state.collectAsState()
    // The typed code is held only in this composition through remember, not in the view model.
    var code by remember { mutableStateOf("") }
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.main_settings_item_account_credit), style = MaterialTheme.typography.h6)
        // Logged-out users see only the title and a login prompt: return@Column ends the column
        // there, so the credit, code field and redemption result are never drawn.
        if (state.authState == AuthState.LoggedOut) {
            Text(stringResource(R.string.offers_login_message))
            Button(onClick = onLogin) { Text(stringResource(R.string.vouchers_login_button)) }
            return@Column
        }
        // Loading shows a spinner, Success shows the formatted balance and LoadFailed shows a
        // generic error text.
        when (val accountCredit = state.accountCreditUiState) {
            AccountCreditUiState.Loading -> CircularProgressIndicator()
            is AccountCreditUiState.Success -> Text(accountCredit.accountBalance, style = MaterialTheme.typography.h4)
            is AccountCreditUiState.LoadFailed -> Text(stringResource(R.string.rewards_shared_error_api_message))
        }
        OutlinedTextField(
            value = code,
            onValueChange = { code = it },
            label = { Text(stringResource(R.string.gift_cards_code_hint)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // The button is enabled only when the code has a non-blank character; the view model trims
        // the code, so spaces around a pasted code are ignored.
        Button(onClick = { viewModel.redeem(code) }, enabled = code.isNotBlank()) {
            Text(stringResource(R.string.gift_cards_redeem))
        }
        // redemptionUiState stays null until a redeem finishes, so nothing shows here before the
        // first attempt.
        when (val redemption = state.redemptionUiState) {
            is RedemptionUiState.Success -> Text(stringResource(R.string.vouchers_redemption_success, redemption.redeemedAmount))
            is RedemptionUiState.RedemptionFailed -> Text(redemption.errorText.resolveString(LocalContext.current.resources))
            null -> Unit
        }
    }
}
