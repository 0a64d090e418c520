/*
 * Builds the feedback component by hand: builder() collects the activity and the AppComponent,
 * build() checks both and creates FeedbackComponentImpl, and its inject() sets four dependencies
 * on the feedback activity. No provider method here is scoped or cached, so each inject() call
 * reads the AppComponent again, sets the SDK's API url again and builds a new director.
 */
package feedbackdi;

import android.app.Activity;
import app.config.AppConfiguration;
import app.core.AppComponent;
import com.lorrovia.sdk.ubform.Lorrovia;
import com.renvalio.feedback.LorroviaFeedbackActivity;
import componentconfig.AppComponentConfig;
import dagger.internal.Preconditions;
import feedback.lorrovia.LorroviaFormDirector;
import feedback.lorrovia.ProductionLorroviaDirector;
import lorrovia.LorroviaDirector;

/**
 * Wires the feedback screen onto an AppComponent supplied at build time. The Lorrovia SDK sends
 * its requests to the configuration's API server; the director is built for the activity.
 */
public final class DaggerFeedbackComponent {

    private DaggerFeedbackComponent() {
    }

    public static FeedbackComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Both the container and the activity are required; build() checks them.
     */
    private static final class Builder implements FeedbackComponent.Builder {
        private AppComponent container;
        private Activity activity;

        @Override
        public Builder activity(final Activity activity) {
            // checkNotNull fails at once on null, so the error points to this setter call rather
            // than to build().
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public Builder container(final AppComponent container) {
            this.container = Preconditions.checkNotNull(container);
            return this;
        }

        @Override
        public FeedbackComponent build() {
            // Fails with an error naming the missing type if activity() or container() was never
            // called; the activity is checked first.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            Preconditions.checkBuilderRequirement(this.container, AppComponent.class);
            return new FeedbackComponentImpl(this.container, this.activity);
        }
    }

    private static final class FeedbackComponentImpl implements FeedbackComponent {
        private final AppComponent container;
        private final Activity activity;

        private FeedbackComponentImpl(final AppComponent container, final Activity activity) {
            this.container = container;
            this.activity = activity;
        }

        private AppConfiguration appConfiguration() {
            // If the AppComponent returns null, checkNotNullFromComponent turns it into an
            // immediate failure instead of a later null dereference.
            return Preconditions.checkNotNullFromComponent(container.getAppConfiguration());
        }

        private LorroviaDirector lorroviaDirector() {
            // Sets the API url on the shared SDK singleton, before the director is built, from the
            // base url of the configuration read on this call.
            Lorrovia.INSTANCE.setApiUrl(appConfiguration().getNetworkUrls().getApiBaseUrl());
            return new LorroviaFormDirector(new ProductionLorroviaDirector(activity, appConfiguration()));
        }

        /**
         * The progress bar shows while the form loads.
         */
        private AppComponentConfig appComponentConfig() {
            // A lambda that implements the config's single method and answers false on every call.
            return () -> false;
        }

        @Override
        public void inject(final LorroviaFeedbackActivity activity) {
            // The director and the configuration set below come from separate appConfiguration()
            // calls, each of which reads the AppComponent again.
            activity.setCrashLogger(Preconditions.checkNotNullFromComponent(container.getCrashLogger()));
            activity.setLorroviaDirector(lorroviaDirector());
            activity.setAppConfiguration(appConfiguration());
            activity.setAppComponentConfig(appComponentConfig());
        }
    }
}
