/*
 * Builds a LanraLiaScreenViewModel by wrapping the repository in an AuthenticationUseCase,
 * wrapping the config in a JetPayWebViewParametersUiMapper and passing the event logger through
 * unchanged.
 */
package app.lanralia;

import javax.inject.Provider;

import analytics.EventLogger;

import authentication.AuthenticationUseCase;

import dagger.internal.Factory;

import jetpayconfig.LanraLiaConfig;
import jetpaydata.LanraLiaRepository;

import mapping.JetPayWebViewParametersUiMapper;

/**
 * Produces LanraLiaScreenViewModel instances from three injected providers.
 */
public final class LanraLiaPresenterFactory implements Factory<LanraLiaScreenViewModel> {
   /**
    * Hold, in this order, the repository, config and event logger providers that get reads.
    */
   private final Provider<LanraLiaRepository> primaryProvider;
   private final Provider<LanraLiaConfig> secondaryProvider;
   private final Provider<EventLogger> tertiaryProvider;

   public LanraLiaPresenterFactory(Provider<LanraLiaRepository> repositoryProvider, Provider<LanraLiaConfig> configProvider, Provider<EventLogger> eventLoggerProvider) {
      this.primaryProvider = repositoryProvider;
      this.secondaryProvider = configProvider;
      this.tertiaryProvider = eventLoggerProvider;
   }

   public static LanraLiaPresenterFactory create(Provider<LanraLiaRepository> repositoryProvider, Provider<LanraLiaConfig> configProvider, Provider<EventLogger> eventLoggerProvider) {
      return new LanraLiaPresenterFactory(repositoryProvider, configProvider, eventLoggerProvider);
   }

   /**
    * Each call creates a new use case and mapper, so no two view models share them.
    */
   public static LanraLiaScreenViewModel newInstance(LanraLiaRepository repository, LanraLiaConfig config, EventLogger eventLogger) {
      return new LanraLiaScreenViewModel(new AuthenticationUseCase(repository), new JetPayWebViewParametersUiMapper(config), eventLogger);
   }

   /**
    * Resolves all three providers on every call, so each get yields a new view model.
    */
   @Override
   public LanraLiaScreenViewModel get() {
      return newInstance(this.primaryProvider.get(), this.secondaryProvider.get(), this.tertiaryProvider.get());
   }
}
