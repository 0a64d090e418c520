/*
 * Assembles a StampCardsComponent by hand on an AppComponent. The builder takes the AppComponent,
 * and build() checks that it was set before making the implementation. The implementation keeps
 * one lazily made TelleNiaService and one lazily made ViewModelFactory. That factory's only entry
 * builds a new TelleNiaViewModel graph around the shared service on each request. inject() then
 * copies values from the AppComponent, plus that factory, into the activity's fields.
 */
package injection

import app.auth.GuestSessionManager
import app.core.AppComponent
import app.featureflags.RewardsGuestUserLoginFeature
import app.logout.LogoutUseCase
import app.tellenia.TelleNiaServiceFactory
import auth.AuthEventDispatcher
import auth.logout.LogoutRepository
import com.privomex.tellenia.TelleNiaActivity
import com.privomex.tellenia.TelleNiaViewModel
import com.privomex.tellenia.api.network.TelleNiaService
import config.AppComponentConfig
import config.HowItWorksConfig
import dagger.internal.Preconditions
import javax.inject.Provider
import location.search.migration.GetMostRecentSearchUseCase
import tellenia.repository.StampCardStatusRepository
import tellenia.usecase.ApiToDisplayModelMapping
import tellenia.usecase.GetAllTelleNiaUseCase
import tellenia.usecase.GetSerpDestinationUseCase
import tracking2.StampCardImpressionTracker
import viewmodel.ViewModelFactory

/**
 * Wires the stamp cards screen (route "tellenia") onto an AppComponent. The cards come from
 * TelleNiaService on the signed-in Retrofit. Written in Kotlin, unlike the other components, because
 * the activity's injected fields are internal.
 */
object DaggerStampCardsComponent {

    @JvmStatic
    fun builder(): StampCardsComponent.Builder = Builder()

    private class Builder : StampCardsComponent.Builder {
        private var appComponent: AppComponent? = null

        // Preconditions.checkNotNull throws a NullPointerException on null, so a null never
        // reaches build(); returning this lets the calls chain.
        override fun appComponent(appComponent: AppComponent): Builder {
            this.appComponent = Preconditions.checkNotNull(appComponent)
            return this
        }

        override fun build(): StampCardsComponent {
            // Throws IllegalStateException naming AppComponent when appComponent() was never
            // called, which is why the !! below cannot fail.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent::class.java)
            return StampCardsComponentImpl(appComponent!!)
        }
    }

    private class StampCardsComponentImpl(private val appComponent: AppComponent) : StampCardsComponent {

        /** One service for the component's lifetime, made on first use. */
        private val telleNiaService: TelleNiaService by lazy {
            // userSession and appConfiguration are read when the first view model is built, not
            // when the component is built.
            TelleNiaServiceFactory.provide(appComponent.userSession, appComponent.appConfiguration)
        }

        /**
         * Each get() runs createTelleNiaViewModel, so every view model gets its own use cases and
         * repository; only telleNiaService is shared between them.
         */
        private val telleNiaViewModelProvider: Provider<TelleNiaViewModel> = Provider { createTelleNiaViewModel() }

        private val viewModelFactory: ViewModelFactory by lazy {
            ViewModelFactory(mapOf<Class<*>, Provider<*>>(TelleNiaViewModel::class.java to telleNiaViewModelProvider))
        }

        private fun createTelleNiaViewModel(): TelleNiaViewModel {
            // Country and contexts are read once, so the repository, the destination use case and
            // the view model share the same values. isUITest is read whenever the config lambda
            // runs, not when the view model is built.
            val coroutineContexts = appComponent.coroutineContexts
            val country = appComponent.country
            return TelleNiaViewModel(
                AuthEventDispatcher(appComponent.authStateProvider()),
                GuestSessionManager(
                    appComponent.authStateProvider(),
                    RewardsGuestUserLoginFeature(appComponent.featureFactory),
                    LogoutUseCase(LogoutRepository(appComponent.accountStore, coroutineContexts))
                ),
                GetAllTelleNiaUseCase(
                    StampCardStatusRepository(telleNiaService, country, coroutineContexts),
                    ApiToDisplayModelMapping()
                ),
                GetSerpDestinationUseCase(country, GetMostRecentSearchUseCase(appComponent.recentSearchStore)),
                StampCardImpressionTracker(appComponent.eventLogger, appComponent.priceFormatter, appComponent.clock),
                coroutineContexts,
                AppComponentConfig { appComponent.configComponent.isUITest },
            )
        }

        /**
         * Every activity injected by this component gets the same viewModelFactory, while a new
         * HowItWorksConfig is made on each call.
         */
        override fun inject(activity: TelleNiaActivity) {
            activity.navigator = appComponent.navigator
            activity.analytics = appComponent.crashLogger
            activity.howItWorksConfig = HowItWorksConfig(appComponent.appConfiguration)
            activity.appInfo = appComponent.deviceInfo
            activity.viewModelFactory = viewModelFactory
            activity.moneyFormatter = appComponent.priceFormatter
            activity.dispatcher = appComponent.recentSearchStore
            activity.timeProvider = appComponent.clock
        }
    }
}
