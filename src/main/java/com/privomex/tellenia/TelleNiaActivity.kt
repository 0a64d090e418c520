/*
 * Shows a two-tab screen: one tab renders stamp-card rewards from the view model's UI state, the
 * other a how-it-works page. onCreate turns off system-window fitting, injects the fields through
 * the component from get(), then sets Compose content. State flows from viewModel.uiState into a
 * when over five cases, and user actions go back to the view model as TelleNiaEvent dispatches.
 * Navigation targets emitted on viewModel.events are collected while the lifecycle is at least
 * STARTED and opened through the injected navigator.
 */
package com.privomex.tellenia

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.core.view.WindowCompat
import androidx.lifecycle.flowWithLifecycle
import app.config.AppInfo
import app.core.AppComponent
import app.core.Provider
import app.core.getProvided
import app.core.managedComponent
import app.format.PriceFormatter
import config.HowItWorksConfig
import injection.DaggerStampCardsComponent
import injection.StampCardsComponent
import javax.inject.Inject
import app.navigation.Destination as NavigationTarget
import app.navigation.Navigator
import legal.LegalScreen
import app.crashreport.Clock
import app.crashreport.CrashLogger
import app.search.RecentSearchStore
import menu.MenuSeoDestination
import app.theme.AppTheme
import ui.EmptyStateContent
import ui.ErrorStateContent
import app.howitworks.HowItWorks
import ui.LoadingStateContent
import ui.RewardsContent
import com.privomex.tellenia.TelleNiaContent
import app.howitworks.TelleNiaTabArg
import app.howitworks.TelleNiaScreen
import app.howitworks.TelleNiaTabPage
import viewmodel.ViewModelFactory

/**
 * Serves as its own Provider, so get() hands onCreate the component used to inject these fields.
 */
class TelleNiaActivity : AppCompatActivity(), Provider<StampCardsComponent> {
    @Inject
    internal lateinit var navigator: Navigator
    @Inject
    internal lateinit var analytics: CrashLogger
    @Inject
    internal lateinit var howItWorksConfig: HowItWorksConfig
    @Inject
    internal lateinit var appInfo: AppInfo
    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory
    @Inject
    internal lateinit var moneyFormatter: PriceFormatter
    @Inject
    internal lateinit var dispatcher: RecentSearchStore
    @Inject
    internal lateinit var timeProvider: Clock

    /**
     * Built lazily from the application's AppComponent, so the first get() call creates it.
     */
    private val component: StampCardsComponent by managedComponent {
        DaggerStampCardsComponent.builder()
            .appComponent(application.getProvided<AppComponent>())
            .build()
    }

    /**
     * viewModels reads viewModelFactory on first access, so touching viewModel before injection
     * would throw UninitializedPropertyAccessException on the lateinit field.
     */
    private val viewModel by viewModels<TelleNiaViewModel> { viewModelFactory }

    /**
     * Every navigation here, whether from clicks or from view-model events, goes through this
     * helper with the activity as the context.
     */
    private fun navigate(destination: NavigationTarget) {
        navigator.open(this, destination)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets content draw under the system bars, which leaves inset handling to the composed UI.
        WindowCompat.setDecorFitsSystemWindows(window, /* decorFitsSystemWindows = */ false)
        // Injection comes after super.onCreate and before setContent, so every lateinit field is
        // set before the composition reads any of them.
        super.onCreate(savedInstanceState)
        get().inject(this)
        setContent {
            AppTheme {
                // collectAsState recomposes this block on each new state, and the when below
                // selects one composable per state case.
                val state = viewModel.uiState.collectAsState().value
                // In DisplayCards, a card click opens that card's menu by restaurantSeoName with
                // an empty second argument, and the state's serpDestination is passed through to
                // the content.
                TelleNiaScreen(
                    telleNiaTab = {
                        when (state) {
                            is UiState.Loading -> LoadingStateContent()
                            is UiState.Unauthenticated -> {
                                // onAddStamp dispatches Login and onRedeemSo dispatches
                                // CreateAccount.
                                EmptyStateContent(
                                    onAddStamp = {
                                        viewModel.dispatch(TelleNiaEvent.Login)
                                    },
                                    onRedeemSo = {
                                        viewModel.dispatch(TelleNiaEvent.CreateAccount)
                                    },
                                )
                            }
                            is UiState.DisplayCards -> TelleNiaContent(
                                TelleNiaTabArg(
                                    viewModel = viewModel,
                                    inProgress = state.allTelleNia.inProgress,
                                    reward = state.allTelleNia.reward,
                                    serpDestination = state.serpDestination,
                                    moneyFormatter = moneyFormatter::formatMoney,
                                    now = { timeProvider.now() },
                                    onStampCardClick = { stampCard ->
                                        navigate(MenuSeoDestination(stampCard.restaurantSeoName, ""))
                                    },
                                    onTermsAndConditionsClick = { navigate(LegalScreen()) },
                                    onOpenSerpClick = { serpDestination ->
                                        navigate(serpDestination)
                                    }
                                )
                            )
                            is UiState.Empty -> RewardsContent(
                                viewModel = { viewModel.dispatch(TelleNiaEvent.LoadData) }
                            )
                            is UiState.Error -> ErrorStateContent()
                        }
                    },
                    howItWorksTab = {
                        HowItWorks(
                            navigator = navigator,
                            howItWorksConfig = howItWorksConfig,
                            appInfo = appInfo,
                        )
                    },
                    onTabRendered = {
                        viewModel.dispatch(
                            when (it) {
                                // Each rendered tab is reported to the view model as a page-view
                                // event, with List sent as OtherPageView and HowItWorks as
                                // TelleNiaPageView.
                                TelleNiaTabPage.List -> TelleNiaEvent.OtherPageView
                                TelleNiaTabPage.HowItWorks -> TelleNiaEvent.TelleNiaPageView
                            }
                        )
                    },
                    onUpPressed = { finish() },
                )
            }
            // Keyed on Unit, so it starts once when this content enters composition;
            // flowWithLifecycle cancels collection below STARTED and restarts it on return, so no
            // navigation is opened while the activity is stopped.
            LaunchedEffect(Unit) {
                viewModel.events
                    .flowWithLifecycle(lifecycle)
                    .collect { event ->
                        navigate(event)
                    }
            }
        }
    }

    /**
     * Returns the same lazily built component on every call.
     */
    override fun get(): StampCardsComponent = component
}
