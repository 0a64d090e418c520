/*
 * Builds, with Dagger, the object graph that injects a RecentOrderFeedbackDialogFragment. The
 * builder collects a required AppComponent and Activity, and build() creates the component. The
 * component's initialize() chains providers: three read EventLogger, CoroutineContexts and
 * AppPreferences from the AppComponent. The first two feed a FeedbackPresenter factory, which
 * together with the preferences feeds a FeedbackViewModel factory. Last comes a cached
 * ViewModelFactory backed by a one-entry class-to-provider map. inject() writes that factory and
 * the AppComponent's dialog dependency into the fragment.
 */
package app.feedback;

import android.app.Activity;

import app.core.AppComponent;

import analytics.EventLogger;

import app.coroutines.CoroutineContexts;

import app.feedback.presenter.FeedbackPresenter;
import app.feedback.presenter.FeedbackPresenter_Factory;

import app.feedback.view.RecentOrderFeedbackDialogFragment_MembersInjector;

import app.feedback.viewmodel.FeedbackViewModel;
import app.feedback.viewmodel.FeedbackViewModel_Factory;

import preferences.AppPreferences;

import viewmodel.ViewModelFactory;
import app.presentation.ViewModelFactory_Factory;

import com.renvalio.mainscreen.recentorderfeedback.view.RecentOrderFeedbackDialogFragment;

import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

public final class RecentOrderFeedbackComponent {

  /**
   * Returns a fresh builder on each call; setContainer and setActivity must both be called before
   * build(), or build() throws.
   */
  public static RecentOrderFeedbackInjector.Builder builder() {
    return new RecentOrderFeedbackComponentBuilder();
  }

  private static final class RecentOrderFeedbackComponentImpl implements RecentOrderFeedbackInjector {
    private final RecentOrderFeedbackComponentImpl self = this;

    /**
     * The AppComponent supplies every outside dependency; it is kept so injectFragment can fetch
     * the dialog dependency at injection time.
     */
    private final AppComponent dependencies;

    private Provider<EventLogger> eventLoggerProvider;

    private Provider<CoroutineContexts> coroutineContextsProvider;

    private Provider<FeedbackPresenter> feedbackPresenterFactory;

    private Provider<AppPreferences> appPreferencesProvider;

    private Provider<FeedbackViewModel> feedbackViewModelFactory;

    private Provider mapFactory;

    private Provider<ViewModelFactory> presenterProvider;

    /**
     * Runs once from the constructor, before any inject call, because injectFragment reads
     * presenterProvider. Providers are assigned in dependency order, so each factory receives
     * providers that are already set.
     */
    private void initialize(final AppComponent appComponent, final Activity activityParam) {
      this.eventLoggerProvider = new EventLoggerProvider(appComponent);
      this.coroutineContextsProvider = new CoroutineContextsProvider(appComponent);
      this.feedbackPresenterFactory = FeedbackPresenter_Factory.create(eventLoggerProvider, coroutineContextsProvider);
      this.appPreferencesProvider = new AppPreferencesProvider(appComponent);
      this.feedbackViewModelFactory = FeedbackViewModel_Factory.create(feedbackPresenterFactory, appPreferencesProvider);
      // Single-entry map from view-model class to its provider, backing the view-model factory
      this.mapFactory = MapProviderFactory.builder(1).put(FeedbackViewModel.class, feedbackViewModelFactory).build();
      // SingleCheck caches the first ViewModelFactory it creates, so every fragment injected by
      // this component shares one factory. The presenter and view-model factories stay unwrapped,
      // so each request for them builds a new instance.
      this.presenterProvider = SingleCheck.provider(ViewModelFactory_Factory.create(mapFactory));
    }

    private RecentOrderFeedbackDialogFragment injectFragment(RecentOrderFeedbackDialogFragment fragmentParam) {
      // The first call here creates the cached ViewModelFactory; later calls reuse it.
      RecentOrderFeedbackDialogFragment_MembersInjector.injectViewModelFactory(fragmentParam, presenterProvider.get());
      // Fetched from the AppComponent on every injection; checkNotNullFromComponent throws
      // NullPointerException if it returns null.
      RecentOrderFeedbackDialogFragment_MembersInjector.injectDialogDependency(fragmentParam, Preconditions.checkNotNullFromComponent(dependencies.dialogDependency()));
      return fragmentParam;
    }

    @Override
    public void inject(RecentOrderFeedbackDialogFragment fragment) {
      injectFragment(fragment);
    }

    private RecentOrderFeedbackComponentImpl(final AppComponent appComponent,
        final Activity activityParam) {
      this.dependencies = appComponent;
      initialize(appComponent, activityParam);
    }

    /**
     * This provider and the two below call one AppComponent method on each get and throw
     * NullPointerException on a null result. A missing binding therefore shows up only when a
     * presenter or view model is built.
     */
    private static final class EventLoggerProvider implements Provider<EventLogger> {
      private final AppComponent dependencies;

      EventLoggerProvider(final AppComponent appComponent) {
        this.dependencies = appComponent;
      }

      @Override
      public EventLogger get() {
        return Preconditions.checkNotNullFromComponent(dependencies.eventLogger());
      }
    }

    private static final class CoroutineContextsProvider implements Provider<CoroutineContexts> {
      private final AppComponent dependencies;

      CoroutineContextsProvider(final AppComponent appComponent) {
        this.dependencies = appComponent;
      }

      @Override
      public CoroutineContexts get() {
        return Preconditions.checkNotNullFromComponent(dependencies.coroutineContexts());
      }
    }

    private static final class AppPreferencesProvider implements Provider<AppPreferences> {
      private final AppComponent dependencies;

      AppPreferencesProvider(final AppComponent appComponent) {
        this.dependencies = appComponent;
      }

      @Override
      public AppPreferences get() {
        return Preconditions.checkNotNullFromComponent(dependencies.appPreferences());
      }
    }
  }

  private static final class RecentOrderFeedbackComponentBuilder implements RecentOrderFeedbackInjector.Builder {
    private Activity activity;

    private AppComponent dependencies;

    @Override
    public RecentOrderFeedbackInjector build() {
      Preconditions.checkBuilderRequirement(dependencies, AppComponent.class);
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new RecentOrderFeedbackComponentImpl(dependencies, activity);
    }

    @Override
    public RecentOrderFeedbackComponentBuilder setActivity(Activity activity) {
      // Rejects null at once, so build() can fail only for a setter that was never called.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public RecentOrderFeedbackComponentBuilder setContainer(AppComponent container) {
      this.dependencies = Preconditions.checkNotNull(container);
      return this;
    }
  }
}
