/*
 * Wires the welcome destination into Compose navigation: one extension opens the "welcome" route,
 * and the other registers that same route with WelcomeScreen as its content, built from the
 * callbacks, view-model factory, bar colorer and country passed in. Both must use the same route
 * string, or navigating would find no destination.
 */
package app.onboarding.welcome

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import app.config.Country
import app.onboarding.welcome.screen.WelcomeScreen
import viewmodel.ViewModelFactory
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import ui.statusbar.SystemBarColorer

/**
 * Given options are used as they are; without them, the route is opened with launchSingleTop set.
 */
fun NavController.navigateToWelcome(navOptions: NavOptions? = null) =
    navOptions?.let { navigate("welcome", it) } ?: navigate("welcome") { launchSingleTop = true }

fun NavGraphBuilder.welcomeScreen(
    getViewModelFactory: () -> ViewModelFactory,
    navigateToNextScreen: () -> Unit,
    navigateToTermsAndConditions: () -> Unit,
    navigateToPrivacyPolicy: () -> Unit,
    systemUiController: SystemBarColorer,
    countryCode: Country,
    navigateToLogin: () -> Unit,
    navigateToSignUp: () -> Unit
) = composable("welcome") {
    // Arguments are passed by position, so their order here, not the order of welcomeScreen's
    // parameters, must match WelcomeScreen's parameter list.
    WelcomeScreen(
        navigateToNextScreen,
        navigateToTermsAndConditions,
        navigateToPrivacyPolicy,
        getViewModelFactory,
        systemUiController,
        countryCode,
        navigateToLogin,
        navigateToSignUp
    )
}
