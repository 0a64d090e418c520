/*
 * Injects itself from an onboarding component, then renders with Compose whatever the view model's
 * state holds, and acts as the pages' input processor for navigation, legal links and location.
 * Location errors go to the view model, which reports back through locationErrors; an event that
 * consumes to true ends the flow. Every call to finish, whether it comes from the pages, the
 * location event or the restaurant list navigation, sets RESULT_OK first.
 */
package com.renvalio.onboarding.ui

import account.destination.CreateAccountDestination
import account.destination.LoginDestination
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.config.Country
import app.core.AppComponent
import app.core.managedComponent
import app.location.LocationPermissionException
import app.navigation.Navigator
import app.onboarding.DaggerOnboardingComponent
import app.onboarding.OnboardingComponent
import app.serp.SerpDestination
import app.theme.JetTheme
import component.provideComponent
import javax.inject.Inject
import onboarding.ui.composable.OnboardingContentScreen
import ui.statusbar.StatusBarColorController
import viewmodel.ViewModelFactory

/**
 * Hosts the onboarding pages named by the args it was started with. Finishing the flow returns
 * RESULT_OK to the caller.
 */
class OnboardingActivity : AppCompatActivity(), OnboardingInputProcessor {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var country: Country

    private val viewModel: OnboardingViewModel by viewModels { viewModelFactory }

    private val component: OnboardingComponent by managedComponent {
        DaggerOnboardingComponent.builder().setContainer(provideComponent<AppComponent>(application)).setActivity(this).build()
    }

    /**
     * Lazy because window is not yet set while the activity's fields are initialised.
     */
    private val systemBarColorer by lazy { StatusBarColorController(window.decorView, window) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The lazy viewModel needs viewModelFactory, so the fields are injected before
        // super.onCreate and before the first access to viewModel below.
        component.inject(this)
        super.onCreate(savedInstanceState)
        // The permission launchers are registered here, before the activity is started.
        viewModel.observeLocationErrors(this)
        // A granted precise location ends the flow; the restaurant list then finds the user.
        viewModel.locationErrors.observe(this) { event ->
            if (event.consume() == true) finish()
        }
        setContent {
            JetTheme {
                val state by viewModel.state.collectAsState()
                when (val content = state) {
                    // Loading draws nothing, so the screen stays blank until the view model emits
                    // content.
                    OnboardingState.Loading -> Unit
                    is OnboardingState.OnboardingContent -> OnboardingContentScreen(
                        onboardingContentState = content,
                        rememberViewModelFactory = { viewModelFactory },
                        onboardingActivityInputProcessor = this,
                        systemUiController = systemBarColorer,
                        countryCode = country,
                    )
                }
            }
        }
    }

    /**
     * This one override serves both the activity and OnboardingInputProcessor, so every finish
     * sets RESULT_OK before the activity closes.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    /**
     * The three legal links share openLegalItem and differ only in the deep-link name they pass.
     */
    override fun navigateToTermsAndConditions() = openLegalItem("deep_link_terms_and_conditions")

    override fun navigateToPrivacyPolicy() = openLegalItem("deep_link_privacy_policy")

    override fun navigateToCookiePolicy() = openLegalItem("deep_link_cookies_policy")

    override fun navigateToLogin() = navigator.navigate(this, LoginDestination())

    override fun navigateToSignUp() = navigator.navigate(this, CreateAccountDestination())

    override fun onHandleLocationErrors(error: Throwable) {
        viewModel.handleLocationError(this, error)
    }

    /**
     * A not yet permanently denied permission makes the error handler ask for it.
     */
    override fun getLocationGrantedEvent() {
        viewModel.handleLocationError(this, LocationPermissionException(isPermanentlyDenied = false))
    }

    override fun navigateToSerpWithLatLong(latitude: Double, longitude: Double) {
        navigator.navigate(this, SerpDestination(SerpDestination.SerpArgs.LatLong(latitude, longitude, "")))
        // Finishing here keeps onboarding from staying below the restaurant list, and the caller
        // still gets RESULT_OK.
        finish()
    }

    /**
     * The same intent the legal screen's items start, keyed by the item's deep-link name.
     */
    private fun openLegalItem(deepLink: String) {
        // The activity is named by class only, within this app's package. If that class is not
        // there, startActivity throws ActivityNotFoundException.
        startActivity(
            Intent().setClassName(this, LEGAL_ITEM_ACTIVITY).putExtra("deep_link_legal_item", deepLink)
        )
    }

    private companion object {
        const val LEGAL_ITEM_ACTIVITY = "com.renvalio.legal.ui.LegalItemActivity"
    }
}
