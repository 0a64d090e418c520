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
import howitworks.HowItWorksConfig
import injection.DaggerStampCardsComponent
import injection.StampCardsComponent
import javax.inject.Inject
import legal.TermsAndConditions
import navigation.NavigationTarget
import app.navigation.Navigator
import app.crashreport.Clock2
import app.crashreport.CrashLogger
import app.search.RecentSearchStore
import seo.SeoParams
import app.theme.AppTheme
import ui.EmptyStateContent
import ui.ErrorStateContent
import app.howitworks.HowItWorks
import ui.LoadingStateContent
import ui.RewardsContent
import com.privomex.tellenia.TelleNiaContent
import ui.TelleNiaContentParams
import app.howitworks.TelleNiaScreen
import app.howitworks.TelleNiaTabPage
import viewmodel.ViewModelFactory

/**
 * Screen for stamp cards and their rewards. It also provides StampCardsComponent to its children.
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
    internal lateinit var timeProvider: Clock2

    /**
     * Built from the application's AppComponent on first access. get() hands out this same
     * instance.
     */
    private val component: StampCardsComponent by managedComponent {
        DaggerStampCardsComponent.builder()
            .appComponent(application.getProvided<AppComponent>())
            .build()
    }

    /**
     * The factory is read lazily on first access, so touching viewModel before inject() in
     * onCreate would throw UninitializedPropertyAccessException.
     */
    private val viewModel by viewModels<TelleNiaViewModel> { viewModelFactory }

    private fun navigate(destination: NavigationTarget) {
        navigator.open(this, destination)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Draws edge to edge, behind the status and navigation bars, so the composables must
        // handle system bar insets themselves. This is set before super.onCreate and before any
        // content exists.
        WindowCompat.setDecorFitsSystemWindows(window, /* decorFitsSystemWindows = */ false)
        super.onCreate(savedInstanceState)
        get().inject(this)
        // The content must be set only after injection, because its lambdas read the injected
        // fields and the first access to viewModel needs viewModelFactory.
        setContent {
            AppTheme {
                // Each new uiState value recomposes the screen and picks one branch below.
                val state = viewModel.uiState.collectAsState().value
                TelleNiaScreen(
                    content = {
                        when (state) {
                            is ZalleFenStateManager.Loading -> LoadingStateContent()
                            is ZalleFenStateManager.Empty -> {
                                EmptyStateContent(
                                    onAddStamp = {
                                        viewModel.dispatch(TelleNiaAction.AddStamp)
                                    },
                                    onRedeemSo = {
                                        viewModel.dispatch(TelleNiaAction.Redeem)
                                    },
                                )
                            }
                            is ZalleFenStateManager.Content -> TelleNiaContent(
                                TelleNiaContentParams(
                                    viewModel = viewModel,
                                    telleNia = state.data.inProgress,
                                    finishedCards = state.data.reward,
                                    serpDestination = state.serpDestination,
                                    minimumSpendText = moneyFormatter::formatMoney,
                                    currentTimeProvider = { timeProvider.now() },
                                    onRestaurantLinkClick = { stampCard ->
                                        navigate(SeoParams(stampCard.restaurantSeoName))
                                    },
                                    onTncClick = { navigate(TermsAndConditions()) },
                                    onHomeClick = { serpDestination ->
                                        navigate(serpDestination)
                                    }
                                )
                            )
                            is ZalleFenStateManager.Rewards -> RewardsContent(
                                viewModel = { viewModel.dispatch(TelleNiaAction.ShowRewards) }
                            )
                            is ZalleFenStateManager.Error -> ErrorStateContent()
                        }
                    },
                    howItWorks = {
                        HowItWorks(
                            navigator = navigator,
                            config = howItWorksConfig,
                            appInfo = appInfo,
                        )
                    },
                    onTabSelected = {
                        viewModel.dispatch(
                            when (it) {
                                // The when is exhaustive, so a new tab page will not compile until
                                // it is mapped to an action.
                                TelleNiaTabPage.List -> TelleNiaAction.ShowList
                                TelleNiaTabPage.HowItWorks -> TelleNiaAction.ShowHowItWorks
                            }
                        )
                    },
                    onBackClick = { finish() },
                )
            }
            // Keyed on Unit, so it starts once for this composition and is not restarted on
            // recomposition. flowWithLifecycle pauses collection while the activity is below
            // STARTED, so navigation is not opened from the background.
            LaunchedEffect(Unit) {
                viewModel.events
                    .flowWithLifecycle(lifecycle)
                    .collect { event ->
                        navigate(event)
                    }
            }
        }
    }

    override fun get(): StampCardsComponent = component
}
