/*
 * Shows the welcome page, takes its WelcomeViewModel from the given factory and observes the view
 * model's navigation events for as long as this composition lasts. Get started, Log in and Sign up
 * go through the view model, whose event the observer turns into the matching navigate callback,
 * while the terms and privacy links call their callbacks directly. The uiState only drives the
 * loading look of the Get started button.
 */
package app.onboarding.welcome.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.config.Country
import app.livedata.SingleLiveEvent
import countrynames.CountryNameProvider
import ui.statusbar.SystemBarColorer
import viewmodel.ViewModelFactory
import welcome.WelcomeNavigation
import welcome.WelcomeUiState
import welcome.WelcomeViewModel

/**
 * The first onboarding page: a welcome for the user's country, Get started, Log in and Sign up,
 * and the links to the terms and the privacy statement.
 */
@Composable
fun WelcomeScreen(
    navigateToNextScreen: () -> Unit,
    navigateToTermsAndConditions: () -> Unit,
    navigateToPrivacyPolicy: () -> Unit,
    getViewModelFactory: () -> ViewModelFactory,
    systemUiController: SystemBarColorer,
    countryCode: Country,
    navigateToLogin: () -> Unit,
    navigateToSignUp: () -> Unit,
) {
    // getViewModelFactory() runs on every recomposition, but viewModel() reuses the
    // WelcomeViewModel already held by the current ViewModelStoreOwner, so the factory is used
    // only when none exists yet.
    val viewModel: WelcomeViewModel = viewModel(factory = getViewModelFactory())
    // Recomposes whenever the view model's state flow emits, which updates isLoading below.
    val uiState by viewModel.uiState.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current

    // Each navigation event is consumed once, so a recreated screen does not repeat it.
    DisposableEffect(viewModel, lifecycleOwner) {
        val observer = Observer<SingleLiveEvent<WelcomeNavigation>> { event ->
            when (event.consume()) {
                WelcomeNavigation.GetStarted -> navigateToNextScreen()
                WelcomeNavigation.LogIn -> navigateToLogin()
                WelcomeNavigation.SignUp -> navigateToSignUp()
                // A null from consume() leads to no navigation.
                null -> Unit
            }
        }
        // LiveData delivers only while the lifecycle is at least STARTED and hands its latest
        // value to a newly added observer, which is why each event must be consumed.
        viewModel.navigationEvents.observe(lifecycleOwner, observer)
        // The effect keys re-run it when the view model or lifecycle owner changes, so the old
        // observer is removed before a new one is added.
        onDispose { viewModel.navigationEvents.removeObserver(observer) }
    }

    // The theme colour can only be read in composition; SideEffect then applies it after every
    // successful recomposition.
    val background = MaterialTheme.colorScheme.background
    SideEffect {
        systemUiController.setStatusBarColor(background)
    }

    // Any state other than Content counts as not loading: a Content with isLoading true gives
    // true, everything else false.
    val isLoading = (uiState as? WelcomeUiState.Content)?.isLoading == true
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.onboarding_welcome_title),
            style = MaterialTheme.typography.headlineMedium,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(
                R.string.onboarding_welcome_message,
                stringResource(CountryNameProvider().getName(countryCode)),
            ),
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(32.dp))
        // Disabling the button while loading keeps a second tap from reaching onGetStarted.
        Button(
            onClick = viewModel::onGetStarted,
            enabled = !isLoading,
            modifier = Modifier.fillMaxWidth(),
        ) {
            if (isLoading) {
                CircularProgressIndicator(modifier = Modifier.height(20.dp))
            } else {
                Text(text = stringResource(R.string.onboarding_welcome_get_started))
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        TextButton(onClick = viewModel::onLogin) {
            Text(text = stringResource(R.string.onboarding_welcome_login))
        }
        TextButton(onClick = viewModel::onSignUp) {
            Text(text = stringResource(R.string.onboarding_welcome_sign_up))
        }
        TextButton(onClick = navigateToTermsAndConditions) {
            Text(text = stringResource(R.string.onboarding_welcome_terms))
        }
        TextButton(onClick = navigateToPrivacyPolicy) {
            Text(text = stringResource(R.string.onboarding_welcome_privacy))
        }
    }
}
