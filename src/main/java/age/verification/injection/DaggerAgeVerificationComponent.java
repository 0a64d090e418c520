/*
 * Builds the age verification graph on an app component and hands one shared view model factory to
 * the ID capture and smart document fragments. The builder needs both the app component and an
 * activity before build() succeeds. The constructor sets up the providers once. The ID
 * verification service is created lazily and cached. The factory, also cached, reaches that
 * service through a repository. It also takes the app's attempt counter and a use case that
 * records when a check succeeded.
 */
package age.verification.injection;

import android.app.Activity;

import com.privomex.age.verification.datasource.IdVerificationService;
import com.privomex.age.verification.prinovo.views.activities.IdVerificationActivity;
import com.privomex.age.verification.prinovo.views.fragments.IdCaptureFragment;
import com.privomex.age.verification.prinovo.views.fragments.SmartDocumentFragment;
import com.privomex.age.verification.ui.IdVerificationOnboardingActivity;

import ageverification.domain.SaveAgeVerificationSuccessUseCase;
import app.core.AppComponent;
import app.fragment.injection.IdCaptureFragmentSetter;
import app.fragment.injection.SmartDocumentFragmentSetter;
import checkout.ageverification.storage.AgeVerificationDataStore;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import time.formatting.TimeProvider;
import ui.AgeVerificationErrorMapper;
import ui.AgeVerificationRepository;

/**
 * Wires the ID verification screens (route "id-verification") onto an AppComponent, for one
 * activity: the ID verification service on the signed-in Retrofit at the configured ID verification
 * base URL, and one view model factory for its pages. The attempt counter is the app's, so the tries
 * limit holds across screens.
 */
public final class DaggerAgeVerificationComponent {

    private DaggerAgeVerificationComponent() {
    }

    public static AgeVerificationComponent.Builder builder() {
        return new Builder();
    }

    /**
     * The setters reject null at once, and build() then throws for any input that was never set.
     */
    private static final class Builder implements AgeVerificationComponent.Builder {
        private AppComponent appComponent;
        private Activity activity;

        @Override
        public Builder setAppComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder setActivity(final Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public AgeVerificationComponent build() {
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            // The graph draws every dependency below from the app component alone.
            return new AgeVerificationComponentImpl(this.appComponent);
        }
    }

    private static final class AgeVerificationComponentImpl implements AgeVerificationComponent {
        private final AppComponent appComponent;
        private Provider<IdVerificationService> idVerificationServiceProvider;
        private Provider<AgeVerificationViewModelFactory> ageVerificationViewModelFactoryProvider;

        private AgeVerificationComponentImpl(final AppComponent appComponent) {
            this.appComponent = appComponent;
            initialize();
        }

        private void initialize() {
            // DoubleCheck builds the service on the first get() and returns that same instance
            // afterwards, even under concurrent calls. The module builds it from the app
            // configuration and the user session.
            this.idVerificationServiceProvider = DoubleCheck.provider(
                    () -> AgeVerificationModule.INSTANCE.provideIdVerificationService(
                            Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration()),
                            Preconditions.checkNotNullFromComponent(appComponent.getUserSession())));
            // One factory per component, built on first use. The repository, error mapper, data
            // store and time provider inside it are created once, along with it. The attempt
            // counter comes from the app component.
            this.ageVerificationViewModelFactoryProvider = DoubleCheck.provider(
                    () -> new AgeVerificationViewModelFactory(
                            new AgeVerificationRepository(
                                    idVerificationServiceProvider.get(),
                                    new AgeVerificationErrorMapper(),
                                    Preconditions.checkNotNullFromComponent(appComponent.getCoroutineContexts())),
                            Preconditions.checkNotNullFromComponent(appComponent.getAttemptCounter()),
                            new SaveAgeVerificationSuccessUseCase(new AgeVerificationDataStore(), new TimeProvider())));
        }

        @Override
        public void injectIdVerificationActivity(final IdVerificationActivity activity) {
        }

        @Override
        public void injectOnboardingActivity(final IdVerificationOnboardingActivity activity) {
        }

        /**
         * Both fragments receive the same factory instance, so they share its repository and its
         * success use case within this component.
         */
        @Override
        public void injectIdCaptureFragment(final IdCaptureFragment fragment) {
            IdCaptureFragmentSetter.setCaptureListener(fragment, ageVerificationViewModelFactoryProvider.get());
        }

        @Override
        public void injectSmartDocumentFragment(final SmartDocumentFragment fragment) {
            // Follows the same pattern as the capture fragment, through the document fragment's
            // own setter.
            SmartDocumentFragmentSetter.setDocumentListener(fragment, ageVerificationViewModelFactoryProvider.get());
        }
    }
}
