/*
 * Builds the recent-order feedback dialog's dependencies from an AppComponent. The builder
 * requires a fragment, an activity and the app component, but only the app component reaches the
 * implementation. initialize() chains three providers: a view model provider, a one-entry map
 * provider keyed by the view model class, and a ViewModelFactory provider from ViewModelModule
 * wrapped in SingleCheck. inject() gives each dialog the cached factory and the app's Picasso; the
 * factory can then create a RecentOrderFeedbackViewModel that holds the app's event logger.
 */
package di;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renvalio.home.recentorderfeedback.view.RecentOrderFeedbackDialogFragment;

import analytics.EventLogger;
import app.core.AppComponent;
import app.orderrating.viewmodel.RecentOrderFeedbackViewModel;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import javax.inject.Provider;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelModule;

/**
 * Wires the recent-order feedback prompt onto an AppComponent: its view model logs the prompt's
 * answers through the app's event logger, and the restaurant logo loads through the app's Picasso.
 */
public final class RecentOrderFeedbackComponents {

    private RecentOrderFeedbackComponents() {
    }

    public static RecentOrderFeedbackComponent.Builder builder() {
        return new Builder();
    }

    private static final class Builder implements RecentOrderFeedbackComponent.Builder {
        private Fragment fragment;
        private FragmentActivity activity;
        private AppComponent appComponent;

        @Override
        public Builder fragment(final Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public Builder activity(final FragmentActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public Builder appComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public RecentOrderFeedbackComponent build() {
            Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
            Preconditions.checkBuilderRequirement(this.activity, FragmentActivity.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            // The fragment and activity are validated above but are not passed into the
            // implementation.
            return new RecentOrderFeedbackComponentImpl(this.appComponent);
        }
    }

    private static final class RecentOrderFeedbackComponentImpl implements RecentOrderFeedbackComponent {
        private final AppComponent appComponent;
        private Provider<RecentOrderFeedbackViewModel> recentOrderFeedbackViewModelProvider;
        private Provider viewModelMapProvider;
        private Provider<ViewModelFactory> viewModelFactoryProvider;

        private RecentOrderFeedbackComponentImpl(final AppComponent appComponent) {
            this.appComponent = appComponent;
            // The provider fields stay null until initialize() runs, so it has to finish inside
            // the constructor before any inject call.
            initialize();
        }

        private void initialize() {
            // Each get() runs the factory method, which builds a new view model and reads the
            // event logger at that moment.
            this.recentOrderFeedbackViewModelProvider = this::createRecentOrderFeedbackViewModel;
            // builder(1) sizes the map for its one entry. The raw Provider casts let the typed
            // view model provider sit in a map whose values are Object.
            this.viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(1)
                    .put(RecentOrderFeedbackViewModel.class, (Provider) this.recentOrderFeedbackViewModelProvider)
                    .build();
            // SingleCheck keeps the first ViewModelFactory it is given, so every dialog injected
            // by this component receives that same factory.
            this.viewModelFactoryProvider = SingleCheck.provider(ViewModelModule.create(this.viewModelMapProvider));
        }

        private EventLogger eventLogger() {
            // The logger is read from the app component on each call; this throws
            // NullPointerException if the getter returns null.
            return Preconditions.checkNotNullFromComponent(appComponent.getEventLogger());
        }

        private RecentOrderFeedbackViewModel createRecentOrderFeedbackViewModel() {
            return new RecentOrderFeedbackViewModel(eventLogger());
        }

        @Override
        public void inject(final RecentOrderFeedbackDialogFragment instance) {
            // Reading the provider here builds the factory on first inject only; later calls
            // return the cached factory.
            instance.setViewModelFactory(this.viewModelFactoryProvider.get());
            instance.setPicasso(Preconditions.checkNotNullFromComponent(appComponent.picasso()));
        }
    }
}
