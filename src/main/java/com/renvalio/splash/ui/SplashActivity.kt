/*
 * Runs the splash screen: it builds and injects its dependencies, picks a layout by screen height,
 * starts the splash flow in SplashViewModel and plays the splash animation. It then observes
 * view-model events and sends each SplashState to a navigation helper. Country confirmation and
 * switching go through activity launchers, and their results either restart the splash flow as a
 * non-first launch or close the activity. Destination navigation goes through goToNextScreen,
 * which on Beta builds waits for the notes screen to call back before moving on. Injection must
 * happen first in onCreate, because the view model's factory is an injected field.
 */
package com.renvalio.splash.ui

import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import animation.SplashAnimation
import pririto.PririToScreen
import app.pririto.PririToViewModel
import com.airbnb.lottie.LottieAnimationView
import com.renvalio.navigation.destinations.branenex.ConfirmCountryDestination
import com.renvalio.navigation.destinations.branenex.SwitchCountryDestination
import app.core.AppComponent
import app.core.managedComponent
import component.provideComponent
import app.config.BuildEnvironment
import app.config.Country
import app.config.EnvironmentResolver
import app.crashreport.CrashLogger
import exit.ExitHandler
import ui2.SplashComponent
import ui2.SplashInjector
import javax.inject.Inject
import kotlinx.coroutines.launch
import launcher.ActivityLauncher
import launcher.registerActivityLauncher
import app.navigation.Navigator
import performance.SplashPerformanceLogger
import presentation.SplashViewModel
import route.SplashState
import route.resolveNavigation
import app.serp.SerpDestination
import splash.R
import tracking.TrackedScreen
import viewmodel.ViewModelFactory

class SplashActivity : AppCompatActivity(), TrackedScreen, ExitHandler {

    companion object

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var crashLogger: CrashLogger

    @Inject
    lateinit var splashAnimation: SplashAnimation

    @Inject
    lateinit var getReleaseTrack: EnvironmentResolver

    @Inject
    lateinit var splashPerformanceLogger: SplashPerformanceLogger

    /**
     * The factory lambda reads the lateinit viewModelFactory, so viewModel must not be touched
     * before component.inject(this) has run.
     */
    private val viewModel: SplashViewModel by viewModels { viewModelFactory }

    /**
     * Built lazily from the application's AppComponent plus this activity; it is first used by the
     * inject call in onCreate.
     */
    private val component: SplashInjector by managedComponent {
        SplashComponent.builder().module(provideComponent<AppComponent>(application)).activity(this).build()
    }

    /**
     * A cancelled result restarts the splash flow as a non-first launch; any other result takes no
     * action here.
     */
    private val onboardingLauncher = registerActivityLauncher(this) { result ->
        if (result.resultCode == Activity.RESULT_CANCELED) {
            viewModel.startSplash(isFirstLaunch = false)
        }
    }
    /**
     * RESULT_OK restarts the splash flow; every other result code, including cancel, closes the
     * splash screen.
     */
    private val confirmLauncher = registerActivityLauncher(this) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.startSplash(false)
        } else {
            finish()
        }
    }

    /**
     * Same handling as confirmLauncher: OK restarts the flow, and anything else finishes.
     */
    private val switchLauncher = registerActivityLauncher(this) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.startSplash(false)
        } else {
            finish()
        }
    }

    /**
     * Wraps the navigation in goNext, which runs onNext, turns off the transition animation and
     * finishes only when finishActivity is true.
     */
    private fun goToNextScreen(finishActivity: Boolean, onNext: () -> Unit) {
        val goNext = {
            onNext()
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
            if (finishActivity) {
                finish()
            }
        }
        // Beta builds show the notes screen before moving on
        if (getReleaseTrack.resolveEnvironment() is BuildEnvironment.Beta) {
            // On Beta nothing navigates or finishes until PririToScreen invokes goNext.
            findViewById<ComposeView>(R.id.compose_view).setContent {
                PririToScreen(viewModel = PririToViewModel(), goNext)
            }
        } else {
            goNext()
        }
    }

    private fun navigateToResult(
        result: SplashState.Navigation.Destination,
        confirmLauncher: ActivityLauncher,
        switchLauncher: ActivityLauncher,
    ) {
        // The returned value supplies both the destination to open and whether this activity
        // should finish afterwards.
        val stateProvider = resolveNavigation(
            result,
            confirmLauncher,
            switchLauncher,
        )
        goToNextScreen(stateProvider.finishActivity) {
            navigator.navigate(this, stateProvider.destination)
        }
    }

    /**
     * Both location kinds become SERP arguments marked as the most recent search. This path
     * navigates and finishes directly, so it skips goToNextScreen and the Beta notes screen.
     */
    private fun navigateToLocation(location: SplashState.Navigation.Location) {
        val serpArgs = when (location) {
            is SplashState.Navigation.Location.LatLong -> SerpDestination.SerpArgs.LatLong(
                location.latitude,
                location.longitude,
                location.address,
                isMostRecentSearch = true,
            )

            is SplashState.Navigation.Location.Postcode -> SerpDestination.SerpArgs.Postcode(
                location.postcode,
                isMostRecentSearch = true,
            )
        }
        navigator.navigate(this, SerpDestination(serpArgs, fromSplash = true))
        finish()
    }

    private fun navigateToNoDefault() {
        navigator.navigate(this, SwitchCountryDestination(SwitchCountryDestination.Args.NoDefault))
        // Finishing after navigating takes the splash screen off the back stack.
        finish()
    }

    private fun navigateToDetected(result: SplashState.CountrySelection.CountryDetected) {
        navigator.navigate(
            this,
            SwitchCountryDestination(
                SwitchCountryDestination.Args.Detected(result.country),
            ),
        )
        finish()
    }

    /**
     * No finish here: the launcher gets the confirm destination and is passed as the navigation
     * target, so its result callback decides what happens next.
     */
    private fun navigateToConfirm(launcher: ActivityLauncher, country: Country) {
        navigator.navigate(
            this,
            launcher.apply {
                setDestination(ConfirmCountryDestination(ConfirmCountryDestination.Args.Detected(country)))
            },
        )
    }

    /**
     * Records in crash reports that the loading screen was shown.
     */
    override fun logLoadingScreenShown() {
        crashLogger.setCustomKey(CrashLogger.CrashLogKey.EXPERIMENT_LOADING_SCREEN_SHOWN, true)
    }

    override fun onCreate(bundle: Bundle?) {
        // Runs before anything else, so every injected field is set before this method or the
        // view-model delegate uses it.
        component.inject(this)
        super.onCreate(bundle)
        splashPerformanceLogger.start()
        setContentView(
            // Taller screens get the animated layout
            if (resources.displayMetrics.heightPixels > 700) {
                R.layout.activity_splash
            } else {
                R.layout.activity_splash_static
            },
        )
        logLoadingScreenShown()
        // A null bundle means a fresh start, so the flow is not restarted when the activity is
        // recreated.
        if (bundle == null) {
            viewModel.startSplash(isFirstLaunch = true) // only when the activity is not being recreated
        }
        lifecycleScope.launch {
            // If the current layout has no view with this id, the null result skips playing the
            // animation.
            findViewById<LottieAnimationView>(R.id.splash_animation)?.let { view ->
                splashAnimation.play(view)
            }
            // The activity is the lifecycle owner. Only a non-null consume() result is handled,
            // and the performance timer stops before each handled state is routed.
            viewModel.events().observe(this@SplashActivity) { event ->
                event.consume()?.let { state ->
                    splashPerformanceLogger.stop()
                    // Only the five listed states navigate; any other state falls through to the
                    // no-op branch.
                    when (state) {
                        SplashState.CountrySelection.NoDefaultCountry -> navigateToNoDefault()
                        is SplashState.CountrySelection.ConfirmCountry -> navigateToConfirm(onboardingLauncher, state.country)
                        is SplashState.CountrySelection.CountryDetected -> navigateToDetected(state)
                        is SplashState.Navigation.Destination -> navigateToResult(state, confirmLauncher, switchLauncher)
                        is SplashState.Navigation.Location -> navigateToLocation(state)
                        else -> { /* no op */ }
                    }
                }
            }
        }
    }
}
