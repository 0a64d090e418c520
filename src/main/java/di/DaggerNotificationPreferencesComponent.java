/*
 * Assembles the notification preferences screen's dependencies: a builder takes a FragmentActivity
 * and an AppComponent, build() checks both and creates NotificationPreferencesComponentImpl, and
 * three inject overloads fill fields on the activity and two fragment types. Each injection builds
 * a NotificationPrefsViewModelFactory in which the get and update use cases share one service and
 * one prefs file, while the two marketing use cases share one UserPreferenceRepository. The impl's
 * only state besides the app component is one UserPreferencesModule, reused for every module
 * provider call.
 */
package di;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.renvalio.consumer.api.service.NotificationPreferencesService;
import com.renvalio.notificationprefs.ui.NotificationPreferencesActivity;
import com.renvalio.notificationprefs.ui.NotificationPreferencesFragment;
import com.renvalio.notificationprefs.ui.NotificationPreferencesOneAppFragment;

import app.core.AppComponent;
import app.featureflags.DataConsentFeature;
import app.features.CountryFeatureFlags;
import app.notificationprefs.domain.GetNotificationPrefsUseCase;
import app.notificationprefs.domain.NotificationPrefsFile;
import app.notificationprefs.domain.UpdateNotificationPrefUseCase;
import app.notificationprefs.ui.NotificationPrefsViewModelFactory;
import app.notifications2.NotificationPreferencesTracker;
import app.preferences.di.UserPreferencesModule;
import app.preferences3.SubscriptionStatusMapper;
import dagger.internal.Preconditions;
import marketing.preferences.GetMarketingPreferencesChannelsUseCaseProd;
import marketing.preferences.SetMarketingPreferencesFromSwitchUseCaseProd;
import retrofit2.Retrofit;
import user.preferences.repository.UserPreferenceRepository;

/**
 * Wires the notification preferences screen onto an AppComponent supplied at build time. The
 * switches are loaded from and saved to NotificationPreferencesService on the app's REST client;
 * the one-app marketing use cases go through UserPreferenceRepository with the services
 * UserPreferencesModule provides. A new view model factory is made for each injection.
 */
public final class DaggerNotificationPreferencesComponent {

    private DaggerNotificationPreferencesComponent() {
    }

    /**
     * Returns a new builder on each call; both setters must run before build().
     */
    public static NotificationPreferencesComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Both the activity and the app component are required; build() checks them.
     */
    private static final class Builder implements NotificationPreferencesComponent.Builder {
        private FragmentActivity activity;
        private AppComponent appComponent;

        /**
         * checkNotNull throws NullPointerException at once on a null activity, and a later call
         * replaces the earlier value.
         */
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
        public NotificationPreferencesComponent build() {
            // checkBuilderRequirement throws IllegalStateException naming the missing type; the
            // activity is checked first.
            Preconditions.checkBuilderRequirement(this.activity, FragmentActivity.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new NotificationPreferencesComponentImpl(this.appComponent);
        }
    }

    private static final class NotificationPreferencesComponentImpl implements NotificationPreferencesComponent {
        private final AppComponent appComponent;
        /**
         * Created with the impl and kept for its lifetime; its provide methods supply the three
         * preference services and wrap the two marketing use cases.
         */
        private final UserPreferencesModule userPreferencesModule = new UserPreferencesModule();

        private NotificationPreferencesComponentImpl(final AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        private Application application() {
            return Preconditions.checkNotNullFromComponent(appComponent.getApplication());
        }

        /**
         * The Retrofit instance comes from getDispatchers(); a null result throws
         * NullPointerException during injection.
         */
        private Retrofit retrofit() {
            return Preconditions.checkNotNullFromComponent(appComponent.getDispatchers());
        }

        /**
         * Creates a new service object on each call; notificationPrefsViewModelFactory() calls it
         * once so both notification use cases share it.
         */
        private NotificationPreferencesService notificationPreferencesService() {
            return retrofit().create(NotificationPreferencesService.class);
        }

        /**
         * Built on the application, with a new NotificationPrefsFile object on each call.
         */
        private NotificationPrefsFile notificationPrefsFile() {
            return new NotificationPrefsFile(application());
        }

        /**
         * The UK and communication services come from module providers that also take
         * getAppConfiguration(), while the international one needs only Retrofit.
         */
        private UserPreferenceRepository userPreferenceRepository() {
            return new UserPreferenceRepository(
                    userPreferencesModule.provideUkUserPreferenceService(appComponent.getAppConfiguration(), retrofit()),
                    userPreferencesModule.provideIntlUserPreferenceService(retrofit()),
                    userPreferencesModule.provideCommunicationPreferencesService(appComponent.getAppConfiguration(), retrofit()),
                    Preconditions.checkNotNullFromComponent(appComponent.getCoroutineContexts()),
                    Preconditions.checkNotNullFromComponent(appComponent.getCrashLogger()),
                    Preconditions.checkNotNullFromComponent(appComponent.getCountry()));
        }

        /**
         * Builds the service, file and repository once as locals so each pair of use cases shares
         * them; the two SubscriptionStatusMapper objects stay separate. A new set is made each
         * time this runs.
         */
        private NotificationPrefsViewModelFactory notificationPrefsViewModelFactory() {
            final NotificationPreferencesService service = notificationPreferencesService();
            final NotificationPrefsFile file = notificationPrefsFile();
            final UserPreferenceRepository repository = userPreferenceRepository();
            return new NotificationPrefsViewModelFactory(
                    new GetNotificationPrefsUseCase(service, file),
                    new UpdateNotificationPrefUseCase(service, file),
                    new NotificationPreferencesTracker(application(), Preconditions.checkNotNullFromComponent(appComponent.getEventLogger())),
                    new CountryFeatureFlags(Preconditions.checkNotNullFromComponent(appComponent.getCountry())),
                    userPreferencesModule.provideGetMarketingPreferencesChannelsUseCase(new GetMarketingPreferencesChannelsUseCaseProd(
                            repository, Preconditions.checkNotNullFromComponent(appComponent.getCrashLogger()), new SubscriptionStatusMapper())),
                    userPreferencesModule.provideSetMarketingPreferencesFromSwitchUseCase(new SetMarketingPreferencesFromSwitchUseCaseProd(
                            repository, Preconditions.checkNotNullFromComponent(appComponent.getCrashLogger()), new SubscriptionStatusMapper(),
                            Preconditions.checkNotNullFromComponent(appComponent.getCoroutineContexts()))));
        }

        @Override
        public void inject(final NotificationPreferencesActivity instance) {
            instance.viewModelFactory = notificationPrefsViewModelFactory();
        }

        @Override
        public void inject(final NotificationPreferencesFragment instance) {
            // preferencesTracker receives a DataConsentFeature over the feature factory, and
            // analytics the container's eventAnalytics() result.
            instance.preferencesTracker = new DataConsentFeature(Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
            instance.analytics = Preconditions.checkNotNullFromComponent(appComponent.eventAnalytics());
            instance.navigator = Preconditions.checkNotNullFromComponent(appComponent.getNavigator());
            // This factory is separate from the activity's, so the activity and fragment each hold
            // their own use cases and prefs file object.
            instance.viewModelFactory = notificationPrefsViewModelFactory();
        }

        @Override
        public void inject(final NotificationPreferencesOneAppFragment instance) {
            instance.viewModelFactory = notificationPrefsViewModelFactory();
        }
    }
}
