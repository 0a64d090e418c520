/*
 * Builds the live chat screen's graph from an AppComponent. The builder demands both an activity
 * and a container, but the component keeps only the container. inject() gives the activity a
 * ViewModelProvider.Factory whose create() builds a new LiveChatViewModel on every call, reading
 * each dependency from the container at that moment.
 */
package injection;

import android.app.Activity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.core.AppComponent;
import app.livechat.ChatTagsProvider;
import com.renvalio.help.livechat.LivechatActivity;
import dagger.internal.Preconditions;
import feature.flags2.FeatureFlag;
import livechat.LiveChatViewModel;
import livechatdata.LivechatApi;
import livechatdata.LivechatRepository;
import livechatfeature.CustomisationLogger;

/**
 * Wires the live chat screen onto an AppComponent supplied at build time; its view model is built
 * for each screen.
 */
public final class DaggerLivechatComponent {

    private DaggerLivechatComponent() {
    }

    /**
     * Each call returns a new builder with no values set.
     */
    public static LivechatComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Both the container and the activity are required; build() checks them.
     */
    private static final class Builder implements LivechatComponent.Builder {
        private AppComponent container;
        private Activity activity;

        @Override
        public Builder activity(final Activity activity) {
            // A null activity throws here, even though build() passes only the container on.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public Builder container(final AppComponent container) {
            this.container = Preconditions.checkNotNull(container);
            return this;
        }

        @Override
        public LivechatComponent build() {
            // Both requirements must be met or build() throws IllegalStateException; the activity
            // is checked first.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            Preconditions.checkBuilderRequirement(this.container, AppComponent.class);
            // Only the container is handed to the component; the activity serves only to pass the
            // builder check.
            return new LivechatComponentImpl(this.container);
        }
    }

    private static final class LivechatComponentImpl implements LivechatComponent {
        private final AppComponent container;

        private LivechatComponentImpl(final AppComponent container) {
            this.container = container;
        }

        /**
         * Chats go to any department unless the help screen names one.
         */
        private LiveChatViewModel liveChatViewModel() {
            // Every argument is read or built anew on each call, so two view models never share an
            // order service, repository or API.
            return new LiveChatViewModel(
                    HelpOrderServiceFactory.create(container),
                    Preconditions.checkNotNullFromComponent(container.authStateProvider()),
                    Preconditions.checkNotNullFromComponent(container.getEventLogger()),
                    () -> "",
                    new ChatTagsProvider(),
                    Preconditions.checkNotNullFromComponent(container.getKirkLogger()),
                    new LivechatRepository(Preconditions.checkNotNullFromComponent(container.getDispatchers()).create(LivechatApi.class)),
                    Preconditions.checkNotNullFromComponent(container.getCoroutineContexts()),
                    new CustomisationLogger(Preconditions.checkNotNullFromComponent(container.getFeatureFactory())
                            .createFeature(FeatureFlag.HELPCENTRE_LIVECHAT_AUTHENTICATION,
                                    "feature_" + FeatureFlag.HELPCENTRE_LIVECHAT_AUTHENTICATION.getKey())));
        }

        @Override
        public void inject(final LivechatActivity activity) {
            activity.setViewModelFactory(new ViewModelProvider.Factory() {
                @SuppressWarnings("unchecked")
                @Override
                public <T extends ViewModel> T create(Class<T> modelClass) {
                    // modelClass is not read: every request returns a new LiveChatViewModel, so
                    // only that class should be requested from this factory.
                    return (T) liveChatViewModel();
                }
            });
        }
    }
}
