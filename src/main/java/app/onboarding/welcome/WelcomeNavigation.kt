package app.onboarding.welcome

import androidx.navigation.e_2
import androidx.navigation.n_2
import app.config.Country
import app.onboarding.welcome.screen.WelcomeScreen
import viewmodel.ViewModelFactory
import j5.j_2
import l5.b
import ui.statusbar.SystemBarColorer

/**
 * Given options are used as they are; without them, the builder calls g(true).
 */
fun e_2.navigateToWelcome(navOptions: n_2? = null) =
    navOptions?.let { Z("welcome", it) } ?: Y("welcome") { g(true) }

/**
 * The "welcome" route must match the string used in navigateToWelcome.
 */
fun j_2.welcomeScreen(
    getViewModelFactory: () -> ViewModelFactory,
    navigateToNextScreen: () -> Unit,
    navigateToTermsAndConditions: () -> Unit,
    navigateToPrivacyPolicy: () -> Unit,
    systemUiController: SystemBarColorer,
    countryCode: Country
) = b("welcome") {
    // The factory is passed fourth here, not first as in this function's parameters.
    WelcomeScreen(
        navigateToNextScreen,
        navigateToTermsAndConditions,
        navigateToPrivacyPolicy,
        getViewModelFactory,
        systemUiController,
        countryCode
    )
}
