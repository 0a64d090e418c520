/*
 * Composable that lays out onboarding content in a full-screen constraint layout. A navigation
 * host fills the upper area, and in pager view a page indicator fills the strip between a
 * guideline and the bottom edge. A collector on the nav controller's back stack updates saveable
 * route and index state, and the indicator reads that state. Activity-level actions reach the
 * navigation host as method references on the input processor.
 */
package onboarding.ui.composable

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.renvalio.onboarding.ui.OnboardingInputProcessor
import com.renvalio.onboarding.ui.OnboardingState
import app.config.Country
import app.crashreport.DebugLog
import kotlinx.coroutines.launch
import ui.statusbar.SystemBarColorer
import viewmodel.ViewModelFactory

@Suppress("LongParameterList", "MethodOverloading")
@Composable
fun OnboardingContentScreen(
    onboardingContentState: OnboardingState.OnboardingContent,
    rememberViewModelFactory: () -> ViewModelFactory,
    onboardingActivityInputProcessor: OnboardingInputProcessor,
    systemUiController: SystemBarColorer,
    countryCode: Country,
) {
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // rememberSaveable keeps the route across recreation. It starts at startRoute, the same
        // value given to the nav host, so the indicator agrees with the first screen before any
        // back stack emission.
        var currentRoute by rememberSaveable { mutableStateOf(onboardingContentState.startRoute) }
        // Stays 0 until the first entry is collected. If the new route is absent from graph.items,
        // indexOf yields -1.
        var currentIndex by rememberSaveable { mutableStateOf(0) }
        val navController: NavHostController = rememberNavController()
        val coroutineScope = rememberCoroutineScope()

        // The Unit key starts this effect once while the composable stays in composition. The
        // collection runs in the remembered scope, which is cancelled when the composable leaves.
        LaunchedEffect(Unit) {
            coroutineScope.launch {
                // Emits the current entry on collection and again on each navigation. Destinations
                // without a route are skipped by the let.
                navController.currentBackStackEntryFlow.collect { entry ->
                    entry.destination.route?.let { newRoute ->
                        DebugLog.logInfo(
                            "OnboardingContentScreen",
                            "Current route $currentRoute, new route $newRoute"
                        )

                        // Update the Route - This is shown by the OnboardingPageIndicator
                        currentRoute = newRoute
                        // Update the Index - This tells the OnboardingPageIndicator the current
                        // position of the route in the graph
                        currentIndex = onboardingContentState.graph.items.indexOf(currentRoute)
                    }
                }
            }
        }

        // contentRef anchors the nav host and backgroundRef anchors the page indicator.
        val (backgroundRef, contentRef) = createRefs()
        // Narrow screens give the bottom area less room
        val guideline = createGuidelineFromTop(
            if (LocalConfiguration.current.screenWidthDp <= 400) 0.95f else 0.92f
        )
        // The background area below the guideline is only shown in the pager view
        val isPagerView = onboardingContentState.isPagerView

        OnboardingNavHost(
            navController = navController,
            onboardingContentState = onboardingContentState,
            rememberViewModelFactory = rememberViewModelFactory,
            onOnboardingFlowFinished = onboardingActivityInputProcessor::finish,
            onbNavigateToTermsAndConditions = onboardingActivityInputProcessor::navigateToTermsAndConditions,
            onbNavigateToPrivacyPolicy = onboardingActivityInputProcessor::navigateToPrivacyPolicy,
            onbNavigateToCookiePolicy = onboardingActivityInputProcessor::navigateToCookiePolicy,
            onbHandleLocationErrors = onboardingActivityInputProcessor::onHandleLocationErrors,
            onbNavigateWithLocationCheck = onboardingActivityInputProcessor::getLocationGrantedEvent,
            navigateToSerpWithLatLong = onboardingActivityInputProcessor::navigateToSerpWithLatLong,
            onbNavigateToLogin = onboardingActivityInputProcessor::navigateToLogin,
            onbNavigateToSignUp = onboardingActivityInputProcessor::navigateToSignUp,
            systemUiController = systemUiController,
            countryCode = countryCode,
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(contentRef) {
                    // In pager view the content stops at the guideline, leaving room below for the
                    // indicator. Otherwise it reaches the parent bottom, so no empty strip
                    // remains.
                    bottom.linkTo(if (isPagerView) guideline else parent.bottom)
                    top.linkTo(parent.top)
                    // fillToConstraints sets the height to the span between the linked top and
                    // bottom anchors. For example, at 0.92 the content takes the upper 92% of the
                    // height.
                    height = Dimension.fillToConstraints
                },
            startRoute = onboardingContentState.startRoute
        )

        // Outside pager view no indicator is placed, matching the content's link to the parent
        // bottom.
        if (isPagerView) {
            OnboardingPageIndicator(
                currentIndex = currentIndex,
                currentRoute = currentRoute,
                totalPages = onboardingContentState.totalNumberOfPages,
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(backgroundRef) {
                        // The indicator fills the space from the guideline to the bottom: 8% of
                        // the height at 0.92, or 5% on screens 400dp wide or less.
                        top.linkTo(guideline)
                        bottom.linkTo(parent.bottom)
                        height = Dimension.fillToConstraints
                    },
            )
        }
    }
}
