/*
 * Builds the language screen's component. The builder collects the activity and the app component,
 * and build() checks both and makes a LanguageComponentImpl that holds only the app component.
 * inject() gives LanguageActivity a ViewModelFactory built from a one-entry map from
 * LanguageViewModel.class to a provider that calls back into the component. SingleCheck keeps that
 * factory, so every inject on one component gets the same factory instance.
 */
package n30;

import android.app.Activity;

import com.renvalio.language.ui.LanguageActivity;

import app.core.AppComponent;
import app.language.ui.LanguageViewModel;
import app.locale2.LocaleSource;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import javax.inject.Provider;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelModule;

/**
 * Wires the language picker onto an AppComponent supplied at build time. Its view model is
 * created on each get() from the app's LocaleSource.
 */
public final class DaggerLanguageComponent {

    private DaggerLanguageComponent() {
    }

    /**
     * Each call returns a new, empty builder, so nothing carries over from one built component to
     * the next.
     */
    public static LanguageComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Both the activity and the app component are required; build() checks them.
     */
    private static final class Builder implements LanguageComponent.Builder {
        private Activity activity;
        private AppComponent appComponent;

        @Override
        public Builder activity(final Activity activity) {
            // checkNotNull throws NullPointerException here for a null argument, so the failure
            // shows at the setter rather than later at build().
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public Builder appComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public LanguageComponent build() {
            // Throws IllegalStateException naming the missing type if activity() or appComponent()
            // was never called; the two setters can be called in either order.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new LanguageComponentImpl(this.appComponent);
        }
    }

    private static final class LanguageComponentImpl implements LanguageComponent {
        private final AppComponent appComponent;
        private Provider<LanguageViewModel> languageViewModelProvider;
        private Provider viewModelMapProvider;
        private Provider<ViewModelFactory> viewModelFactoryProvider;

        private LanguageComponentImpl(final AppComponent appComponent) {
            this.appComponent = appComponent;
            // initialize() runs in the constructor, so all providers exist before inject can be
            // called.
            initialize();
        }

        private void initialize() {
            // The provider holds this component and calls createLanguageViewModel on each get(),
            // so it has to exist before the map that refers to it.
            this.languageViewModelProvider = new LanguageViewModelProvider(this);
            // The raw Provider cast lets a provider typed to LanguageViewModel sit in a map whose
            // values are typed Object; builder(1) sizes the map for its single entry.
            this.viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(1)
                    .put(LanguageViewModel.class, (Provider) this.languageViewModelProvider)
                    .build();
            // SingleCheck stores the first factory it is asked for and returns it afterwards,
            // while the map's provider still makes a new LanguageViewModel each time.
            this.viewModelFactoryProvider = SingleCheck.provider(ViewModelModule.create(this.viewModelMapProvider));
        }

        private LocaleSource localeSource() {
            // checkNotNullFromComponent throws NullPointerException if the app component returns
            // null, so no view model gets a null LocaleSource; the source is read again on each
            // call.
            return Preconditions.checkNotNullFromComponent(appComponent.getLocaleSource());
        }

        private LanguageViewModel createLanguageViewModel() {
            return new LanguageViewModel(localeSource());
        }

        @Override
        public void inject(final LanguageActivity instance) {
            // Only viewModelFactory is assigned; nothing else on the activity is touched.
            instance.viewModelFactory = this.viewModelFactoryProvider.get();
        }

        private static final class LanguageViewModelProvider implements Provider<LanguageViewModel> {
            private final LanguageComponentImpl component;

            LanguageViewModelProvider(final LanguageComponentImpl component) {
                this.component = component;
            }

            @Override
            public LanguageViewModel get() {
                return component.createLanguageViewModel();
            }
        }
    }
}
