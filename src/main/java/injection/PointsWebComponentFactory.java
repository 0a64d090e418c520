/*
 * Builds the points page's component by hand: the factory from builder() wraps a non-null
 * AppComponent, and inject copies configuration, device info and locale source from it onto the
 * activity. Each inject reads the AppComponent afresh and gives the page a new view model factory.
 */
package injection;

import app.core.AppComponent;
import com.privomex.points.ui.PointsWebPageActivity;
import dagger.internal.Preconditions;
import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;
import viewmodel.ViewModelFactory;
import webpage.WebPageViewModel;

/**
 * Wires the points page onto an AppComponent given at creation.
 */
public final class PointsWebComponentFactory {

    private PointsWebComponentFactory() {
    }

    public static PointsWebComponent.Factory builder() {
        return new Factory();
    }

    private static final class Factory implements PointsWebComponent.Factory {
        @Override
        public PointsWebComponent create(final AppComponent appComponent) {
            // Null fails here with NullPointerException instead of at inject.
            Preconditions.checkNotNull(appComponent);
            return new PointsWebComponentImpl(appComponent);
        }
    }

    private static final class PointsWebComponentImpl implements PointsWebComponent {
        private final AppComponent appComponent;

        private PointsWebComponentImpl(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        private ViewModelFactory viewModelFactory() {
            // A single-entry map, rebuilt per call; its provider makes a new WebPageViewModel on
            // each get().
            Map<Class<?>, Provider<?>> creators =
                    Collections.<Class<?>, Provider<?>>singletonMap(WebPageViewModel.class, (Provider<WebPageViewModel>) WebPageViewModel::new);
            return new ViewModelFactory(creators);
        }

        @Override
        public void inject(final PointsWebPageActivity activity) {
            // A null from any getter throws NullPointerException, and setters before it stay
            // applied.
            activity.setAppConfiguration(Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration()));
            activity.setAppInfo(Preconditions.checkNotNullFromComponent(appComponent.getDeviceInfo()));
            activity.setLocaleManager(Preconditions.checkNotNullFromComponent(appComponent.getLocaleSource()));
            activity.setViewModelFactory(viewModelFactory());
        }
    }
}
