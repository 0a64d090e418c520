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

import xp0.g_2;
import xp0.h_2;
import xp0.i_2;
import xp0.l_2;

/**
 * Builds the injector for the recent-order feedback dialog fragment from an AppComponent and an
 * Activity.
 */
public final class RecentOrderFeedbackComponent {

  /**
   * Each call returns a new, empty builder. Set both the container and the activity before calling
   * build().
   */
  public static RecentOrderFeedbackInjector.Builder builder() {
    return new RecentOrderFeedbackComponentBuilder();
  }

  /**
   * Holds the provider chain. It is built once in the constructor and reused by every inject call.
   */
  private static final class RecentOrderFeedbackComponentImpl implements RecentOrderFeedbackInjector {
    private final RecentOrderFeedbackComponentImpl self = this;

    private final AppComponent dependencies;

    private i_2<EventLogger> eventLoggerProvider;

    private i_2<CoroutineContexts> coroutineContextsProvider;

    private i_2<FeedbackPresenter> feedbackPresenterFactory;

    private i_2<AppPreferences> appPreferencesProvider;

    private i_2<FeedbackViewModel> feedbackViewModelFactory;

    private i_2 mapFactory;

    private i_2<ViewModelFactory> presenterProvider;

    /**
     * Order matters. Each factory is created from fields assigned on earlier lines, so a line
     * moved above the one that assigns its input would receive a null field.
     */
    private void initialize(final AppComponent appComponent, final Activity activityParam) {
      this.eventLoggerProvider = new EventLoggerProvider(appComponent);
      this.coroutineContextsProvider = new CoroutineContextsProvider(appComponent);
      this.feedbackPresenterFactory = FeedbackPresenter_Factory.create(eventLoggerProvider, coroutineContextsProvider);
      this.appPreferencesProvider = new AppPreferencesProvider(appComponent);
      this.feedbackViewModelFactory = FeedbackViewModel_Factory.create(feedbackPresenterFactory, appPreferencesProvider);
      // Single-entry map from view-model class to its provider, backing the view-model factory
      this.mapFactory = g_2.b(1).c(FeedbackViewModel.class, feedbackViewModelFactory).b();
      this.presenterProvider = l_2.a(ViewModelFactory_Factory.create(mapFactory));
    }

    /**
     * Sets the view-model factory first, then the dialog dependency fetched from the app component
     * on this call. Returns the same fragment it was given.
     */
    private RecentOrderFeedbackDialogFragment injectFragment(RecentOrderFeedbackDialogFragment fragmentParam) {
      RecentOrderFeedbackDialogFragment_MembersInjector.injectViewModelFactory(fragmentParam, presenterProvider.get());
      RecentOrderFeedbackDialogFragment_MembersInjector.injectDialogDependency(fragmentParam, h_2.d(dependencies.dialogDependency()));
      return fragmentParam;
    }

    @Override
    public void inject(RecentOrderFeedbackDialogFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * Keeps the container because injectFragment reads the dialog dependency from it on every
     * call.
     */
    private RecentOrderFeedbackComponentImpl(final AppComponent appComponent,
        final Activity activityParam) {
      this.dependencies = appComponent;
      initialize(appComponent, activityParam);
    }

    /**
     * Asks the app component for the logger on every get(). Nothing is cached in this class.
     */
    private static final class EventLoggerProvider implements i_2<EventLogger> {
      private final AppComponent dependencies;

      EventLoggerProvider(final AppComponent appComponent) {
        this.dependencies = appComponent;
      }

      @Override
      public EventLogger get() {
        return h_2.d(dependencies.eventLogger());
      }
    }

    /**
     * Fetches from the app component on every get() and caches nothing.
     */
    private static final class CoroutineContextsProvider implements i_2<CoroutineContexts> {
      private final AppComponent dependencies;

      CoroutineContextsProvider(final AppComponent appComponent) {
        this.dependencies = appComponent;
      }

      @Override
      public CoroutineContexts get() {
        return h_2.d(dependencies.coroutineContexts());
      }
    }

    /**
     * Fetches preferences from the app component on every get() and caches nothing.
     */
    private static final class AppPreferencesProvider implements i_2<AppPreferences> {
      private final AppComponent dependencies;

      AppPreferencesProvider(final AppComponent appComponent) {
        this.dependencies = appComponent;
      }

      @Override
      public AppPreferences get() {
        return h_2.d(dependencies.appPreferences());
      }
    }
  }

  /**
   * Holds the two inputs. Setters return this for chaining, and a later call replaces the earlier
   * value.
   */
  private static final class RecentOrderFeedbackComponentBuilder implements RecentOrderFeedbackInjector.Builder {
    private Activity activity;

    private AppComponent dependencies;

    @Override
    public RecentOrderFeedbackInjector build() {
      h_2.a(dependencies, AppComponent.class);
      h_2.a(activity, Activity.class);
      return new RecentOrderFeedbackComponentImpl(dependencies, activity);
    }

    @Override
    public RecentOrderFeedbackComponentBuilder setActivity(Activity activity) {
      this.activity = h_2.b(activity);
      return this;
    }

    @Override
    public RecentOrderFeedbackComponentBuilder setContainer(AppComponent container) {
      this.dependencies = h_2.b(container);
      return this;
    }
  }
}
