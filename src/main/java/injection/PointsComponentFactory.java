/*
 * Builds the terms page's component without a generated builder: builder() hands out a factory,
 * its create wraps the given AppComponent, and each inject reads the page's configuration, device
 * info and locale source from it. Nothing is cached, so every inject asks the AppComponent again
 * and gets a new view model factory.
 */
package injection;

import app.core.AppComponent;
import com.privomex.points.ui.PointsTermsAndConditionsWebPageActivity;
import dagger.internal.Preconditions;
import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;
import viewmodel.ViewModelFactory;
import webpage.WebPageViewModel;

/**
 * Wires the points terms page onto an AppComponent given at creation.
 */
public final class PointsComponentFactory {

    /**
     * The private constructor leaves builder() as the only entry point.
     */
    private PointsComponentFactory() {
    }

    public static PointsTermsAndConditionsComponent.Factory builder() {
        return new Factory();
    }

    private static final class Factory implements PointsTermsAndConditionsComponent.Factory {
        @Override
        public PointsTermsAndConditionsComponent create(final AppComponent appComponent) {
            // A null AppComponent throws NullPointerException here, before any component exists,
            // rather than at the first inject.
            Preconditions.checkNotNull(appComponent);
            return new PointsTermsAndConditionsComponentImpl(appComponent);
        }
    }

    private static final class PointsTermsAndConditionsComponentImpl implements PointsTermsAndConditionsComponent {
        private final AppComponent appComponent;

        private PointsTermsAndConditionsComponentImpl(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        private ViewModelFactory viewModelFactory() {
            // A new one-entry map on each call: WebPageViewModel is the only class with a
            // provider, and each get() on it constructs a new view model with its no-argument
            // constructor.
            Map<Class<?>, Provider<?>> creators =
                    Collections.<Class<?>, Provider<?>>singletonMap(WebPageViewModel.class, (Provider<WebPageViewModel>) WebPageViewModel::new);
            return new ViewModelFactory(creators);
        }

        @Override
        public void inject(final PointsTermsAndConditionsWebPageActivity activity) {
            // checkNotNullFromComponent throws NullPointerException when a getter returns null,
            // leaving the setters already called in place.
            activity.setAppConfiguration(Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration()));
            // The page's app info is the app component's device info.
            activity.setAppInfo(Preconditions.checkNotNullFromComponent(appComponent.getDeviceInfo()));
            activity.setLocaleManager(Preconditions.checkNotNullFromComponent(appComponent.getLocaleSource()));
            activity.setViewModelFactory(viewModelFactory());
        }
    }
}
