/*
 * Builds the alcohol exclusion screen's dependencies by hand on top of the app component. The
 * factory checks that the app component is not null, the component's initialize step creates the
 * providers, and inject hands the activity a view model factory. The repository and the view model
 * factory are each created once per component. Every request for the view model builds a new one
 * with fresh helpers.
 */
package app.alcohol.exclusion;

import app.core.AppComponent;
import app.coroutines.CoroutineContexts;
import app.domainmapping.DomainStateMapper;
import app.exclusions.DateFormatter;
import app.exclusions.ErrorMapper;
import app.exclusions.ExclusionMapper;
import app.exclusions2.ExclusionsViewModel;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import exclusions.ChangedItemDispatcher;
import exclusions.ConfirmationDispatcher;
import exclusions.DisplayFlagMapper;
import exclusions.DisplayStateRenderer;
import exclusions.ExclusionItemSelector;
import exclusions.GetExclusionsState;
import exclusions.UpdateExclusionState;
import exclusions.UpdatingStateMapper;
import exclusions.data.ExclusionsRepository;
import exclusions.data.ExclusionsService;
import javax.inject.Provider;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelModule;

/**
 * Wires the alcohol exclusion screen onto the AppComponent: the exclusions service on the app's
 * signed-in Retrofit, for the app's country.
 */
public final class DaggerExclusionsComponent {

  private DaggerExclusionsComponent() {
  }

  public static ExclusionsComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements ExclusionsComponent.Factory {
    @Override
    public ExclusionsComponent create(final AppComponent appComponent) {
      Preconditions.checkNotNull(appComponent);
      return new ExclusionsComponentImpl(appComponent);
    }
  }

  private static final class ExclusionsComponentImpl implements ExclusionsComponent {
    private final AppComponent appComponent;

    private Provider<ExclusionsRepository> exclusionsRepositoryProvider;

    private Provider<ExclusionsViewModel> exclusionsViewModelProvider;

    private Provider viewModelMapProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * initialize must run in the constructor, before inject reads viewModelFactoryProvider.
     */
    private ExclusionsComponentImpl(final AppComponent appComponent) {
      this.appComponent = appComponent;
      initialize(appComponent);
    }

    /**
     * This is read from the app component on every call; a null there fails at once through
     * checkNotNullFromComponent.
     */
    private CoroutineContexts coroutineContexts() {
      return Preconditions.checkNotNullFromComponent(appComponent.getCoroutineContexts());
    }

    private void initialize(final AppComponent appComponent) {
      // SingleCheck keeps the first repository it builds, so both use cases of every view model
      // share one repository and one ExclusionsService created through getDispatchers().create.
      this.exclusionsRepositoryProvider = SingleCheck.provider(() -> new ExclusionsRepository(
          Preconditions.checkNotNullFromComponent(appComponent.getDispatchers()).create(ExclusionsService.class),
          Preconditions.checkNotNullFromComponent(appComponent.getCountry()),
          coroutineContexts(),
          new ErrorMapper(),
          new ExclusionMapper(new DateFormatter())));
      // This is not cached: each get builds a new ExclusionsViewModel, and both of its use cases
      // receive the shared repository through exclusionsRepositoryProvider.
      this.exclusionsViewModelProvider = () -> new ExclusionsViewModel(
          new GetExclusionsState(exclusionsRepositoryProvider.get(), new DomainStateMapper(), coroutineContexts()),
          new ExclusionItemSelector(),
          new UpdateExclusionState(exclusionsRepositoryProvider.get(), new DomainStateMapper(), coroutineContexts(),
              Preconditions.checkNotNullFromComponent(appComponent.authStateProvider())),
          new DisplayStateRenderer(),
          new ChangedItemDispatcher(),
          Preconditions.checkNotNullFromComponent(appComponent.getPerformanceLogger()),
          new DisplayFlagMapper(),
          new UpdatingStateMapper(),
          new ConfirmationDispatcher());
      // The map has one entry, so the view model factory can provide only ExclusionsViewModel; the
      // raw Provider cast lets the typed provider sit in a map of Object.
      this.viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(1).put(ExclusionsViewModel.class, (Provider) this.exclusionsViewModelProvider).build();
      this.viewModelFactoryProvider = SingleCheck.provider(ViewModelModule.create(this.viewModelMapProvider));
    }

    @Override
    public void inject(final ExclusionsActivity activity) {
      // Sets the field that the activity's viewModels delegate reads.
      activity.viewModelFactory = viewModelFactoryProvider.get();
    }
  }
}
