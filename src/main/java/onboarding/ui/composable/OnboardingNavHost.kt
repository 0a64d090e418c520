/*
 * Hosts the onboarding flow as a navigation graph of welcome, consent, location and migration
 * pages. Each page's way forward goes through navigateAfter, which finds the page's route in the
 * onboarding state's route list and either navigates to the route after it or ends the flow. The
 * consent and migration pages get their view models from the supplied factory and move on only
 * when those view models report completion. The location page moves on here only through its skip
 * button. Every page but welcome is drawn with the shared OnboardingPage layout.
 */
package onboarding.ui.composable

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
import androidx.compose.runtime.LaunchedEffect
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
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.config.Country
import app.livedata.SingleLiveEvent
import app.onboarding.welcome.welcomeScreen
import com.renvalio.onboarding.ui.OnboardingState
import onboarding.consent.ConsentEffect
import onboarding.consent.ConsentUiState
import onboarding.consent.ConsentViewModel
import app.consent2.ConsentEvent
import onboarding.migration.LtkwyMigrationViewModel
import onboarding.migration.MigrationOutcome
import ui.statusbar.SystemBarColorer
import viewmodel.ViewModelFactory

/**
 * The onboarding pages of [onboardingContentState]'s graph, in its order. Each page moves on to
 * the next route of the graph; the last one ends the flow.
 */
@Suppress("LongParameterList")
@Composable
fun OnboardingNavHost(
    navController: NavHostController,
    onboardingContentState: OnboardingState.OnboardingContent,
    rememberViewModelFactory: () -> ViewModelFactory,
    onOnboardingFlowFinished: () -> Unit,
    onbNavigateToTermsAndConditions: () -> Unit,
    onbNavigateToPrivacyPolicy: () -> Unit,
    onbNavigateToCookiePolicy: () -> Unit,
    onbHandleLocationErrors: (Throwable) -> Unit,
    onbNavigateWithLocationCheck: () -> Unit,
    navigateToSerpWithLatLong: (Double, Double) -> Unit,
    onbNavigateToLogin: () -> Unit,
    onbNavigateToSignUp: () -> Unit,
    systemUiController: SystemBarColorer,
    countryCode: Country,
    modifier: Modifier = Modifier,
    startRoute: String,
) {
    // The page order comes from the state's graph, not from the order of the declarations in the
    // NavHost below; the NavHost only registers what each route shows.
    val routes = onboardingContentState.graph.items
    // With routes welcome, consent, location: leaving consent gives index 1, so location is next;
    // leaving location gives index 3, which getOrNull turns into null, so the flow finishes.
    val navigateAfter: (String) -> Unit = { route ->
        val next = routes.getOrNull(routes.indexOf(route) + 1)
        if (next == null) onOnboardingFlowFinished() else navController.navigate(next)
    }

    // The start route is given separately from the graph, and navigateAfter counts from whichever
    // route is actually left, so a flow that starts past the first item still advances in graph
    // order.
    NavHost(navController = navController, startDestination = startRoute, modifier = modifier) {
        // Only the continue callback takes part in the graph order; the other callbacks are passed
        // through unchanged from the caller.
        welcomeScreen(
            getViewModelFactory = rememberViewModelFactory,
            navigateToNextScreen = { navigateAfter(WELCOME) },
            navigateToTermsAndConditions = onbNavigateToTermsAndConditions,
            navigateToPrivacyPolicy = onbNavigateToPrivacyPolicy,
            systemUiController = systemUiController,
            countryCode = countryCode,
            navigateToLogin = onbNavigateToLogin,
            navigateToSignUp = onbNavigateToSignUp,
        )
        // Consent moves on only through onCompleted, which ConsentPage calls when its view model
        // reports completion, not when a button is tapped.
        composable(CONSENT) {
            ConsentPage(
                getViewModelFactory = rememberViewModelFactory,
                onCompleted = { navigateAfter(CONSENT) },
                onCookiePolicy = onbNavigateToCookiePolicy,
            )
        }
        composable(LOCATION) {
            // The permission answer comes back to the activity, which ends the flow once it is
            // granted.
            OnboardingPage(
                title = R.string.onboarding_location_title,
                message = R.string.onboarding_location_message,
                action = R.string.onboarding_location_share,
                onAction = onbNavigateWithLocationCheck,
                secondaryAction = R.string.onboarding_location_skip,
                onSecondaryAction = { navigateAfter(LOCATION) },
            )
        }
        // The migration page's single button leads here through its view model, and then the graph
        // decides what follows.
        composable(LTKWY_MIGRATION) {
            MigrationPage(
                getViewModelFactory = rememberViewModelFactory,
                onAcknowledged = { navigateAfter(LTKWY_MIGRATION) },
            )
        }
    }
}

/**
 * Shows the cookie consent page. Both consent buttons hand the choice to ConsentViewModel, and the
 * page moves on only when the view model emits ConsentEffect.Completed through its events.
 */
@Composable
private fun ConsentPage(
    getViewModelFactory: () -> ViewModelFactory,
    onCompleted: () -> Unit,
    onCookiePolicy: () -> Unit,
) {
    // Inside a NavHost destination the view model is scoped to the page's back stack entry, so it
    // survives recomposition for as long as the page stays on the stack.
    val viewModel: ConsentViewModel = viewModel(factory = getViewModelFactory())
    val uiState by viewModel.uiState.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the view model and lifecycle owner so the observer is registered again if either
    // changes. It is removed on dispose, so a page that has been left cannot call onCompleted
    // again.
    DisposableEffect(viewModel, lifecycleOwner) {
        // Only Completed advances the flow; any other effect that is consumed here is ignored.
        val observer = Observer<SingleLiveEvent<ConsentEffect>> { event ->
            if (event.consume() == ConsentEffect.Completed) onCompleted()
        }
        viewModel.events.observe(lifecycleOwner, observer)
        onDispose { viewModel.events.removeObserver(observer) }
    }

    // While loading, the two consent buttons are disabled, but the cookie policy link can still be
    // used.
    OnboardingPage(
        title = R.string.onboarding_consent_title,
        message = R.string.onboarding_consent_message,
        action = R.string.onboarding_consent_accept_all,
        onAction = viewModel::acceptAllCookies,
        secondaryAction = R.string.onboarding_consent_accept_required,
        onSecondaryAction = viewModel::acceptRequiredCookies,
        linkAction = R.string.onboarding_consent_cookie_policy,
        onLinkAction = {
            viewModel.track(ConsentEvent.OpenCookieSettings)
            onCookiePolicy()
        },
        isLoading = (uiState as ConsentUiState.Content).isLoading,
    )
}

/**
 * The continue button only tells the view model. The page advances when uiState emits
 * OnMigrationAcknowledged, and that collection stops when the page leaves composition.
 */
@Composable
private fun MigrationPage(
    getViewModelFactory: () -> ViewModelFactory,
    onAcknowledged: () -> Unit,
) {
    val viewModel: LtkwyMigrationViewModel = viewModel(factory = getViewModelFactory())

    LaunchedEffect(viewModel) {
        viewModel.uiState.collect { outcome ->
            when (outcome) {
                MigrationOutcome.OnMigrationAcknowledged -> onAcknowledged()
            }
        }
    }

    OnboardingPage(
        title = R.string.onboarding_migration_title,
        message = R.string.onboarding_migration_message,
        action = R.string.onboarding_migration_continue,
        onAction = viewModel::onMigrationAcknowledged,
    )
}

/**
 * Lays out a centred title, message and full-width primary button. The secondary and link buttons
 * appear only when their label is given, so their default no-op callbacks matter only if a caller
 * passes a callback without a label.
 */
@Suppress("LongParameterList")
@Composable
private fun OnboardingPage(
    title: Int,
    message: Int,
    action: Int,
    onAction: () -> Unit,
    secondaryAction: Int? = null,
    onSecondaryAction: () -> Unit = {},
    linkAction: Int? = null,
    onLinkAction: () -> Unit = {},
    isLoading: Boolean = false,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(title),
            style = MaterialTheme.typography.headlineMedium,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(message),
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(32.dp))
        Button(onClick = onAction, enabled = !isLoading, modifier = Modifier.fillMaxWidth()) {
            // While loading, the button keeps its place but shows a spinner instead of its label
            // and ignores taps.
            if (isLoading) {
                CircularProgressIndicator(modifier = Modifier.height(20.dp))
            } else {
                Text(text = stringResource(action))
            }
        }
        secondaryAction?.let {
            Spacer(modifier = Modifier.height(8.dp))
            TextButton(onClick = onSecondaryAction, enabled = !isLoading) {
                Text(text = stringResource(it))
            }
        }
        // Unlike the secondary button, the link has no spacer above it and stays enabled while
        // loading.
        linkAction?.let {
            TextButton(onClick = onLinkAction) {
                Text(text = stringResource(it))
            }
        }
    }
}

/**
 * navigateAfter compares these route strings with the graph's items, so a graph item spelled
 * differently is never found.
 */
private const val WELCOME = "welcome"
private const val CONSENT = "consent"
private const val LOCATION = "location"
private const val LTKWY_MIGRATION = "ltkwymigration"
