package injection;

import android.app.Activity;
import android.content.Context;

import com.renvalio.helpcentre.api.service.ArticleProxyApi;
import com.renvalio.helpcentre.api.service.FaqArticleApi;
import com.renvalio.helpcentre.ui.article.FaqArticleListActivity;
import com.renvalio.helpcentre.ui.article.FaqArticleListFragment;

import activitytracking.ActivityTracker;
import analytics.EventLogger;
import app.article.ArticleRepository;
import app.config.Country;
import app.core.AppComponent;
import app.coroutines.CoroutineContexts;
import app.featureflags.LanguageSelectorFeature;
import app.helpcentre.article.FaqArticleListViewModel;
import app.locale2.LocaleSource;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import faq.article.ArticleS3Source;
import faq.article.InMemoryArticleCache;
import help.analytics.HelpCentreAnalytics;
import javax.inject.Provider;
import keyboard.KeyboardHider;
import viewmodel.ViewModelFactory;

/**
 * Wires the help centre screens onto an AppComponent supplied at build time. The FAQ list's view
 * model is created on each get() over the in-memory article cache and the help-article API of the
 * app's Retrofit; the values of the AppComponent are read through it every time.
 */
public final class DaggerHelpCentreComponent {

    private DaggerHelpCentreComponent() {
    }

    public static HelpCentreComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Both the container and the activity are required; build() checks them.
     */
    private static final class Builder implements HelpCentreComponent.Builder {
        private AppComponent container;
        private Activity activity;

        @Override
        public Builder activity(final Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public Builder container(final AppComponent container) {
            this.container = Preconditions.checkNotNull(container);
            return this;
        }

        @Override
        public HelpCentreComponent build() {
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            Preconditions.checkBuilderRequirement(this.container, AppComponent.class);
            return new HelpCentreComponentImpl(this.container, this.activity);
        }
    }

    private static final class HelpCentreComponentImpl implements HelpCentreComponent {
        private final AppComponent container;
        private final Activity activity;
        private Provider<FaqArticleListViewModel> faqArticleListViewModelProvider;
        private Provider viewModelMapProvider;
        private Provider<ViewModelFactory> viewModelFactoryProvider;

        private HelpCentreComponentImpl(final AppComponent container, final Activity activity) {
            this.container = container;
            this.activity = activity;
            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            this.faqArticleListViewModelProvider = () -> new FaqArticleListViewModel(articleRepository());
            this.viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(1)
                    .put(FaqArticleListViewModel.class, (Provider) this.faqArticleListViewModelProvider)
                    .build();
            this.viewModelFactoryProvider = SingleCheck.provider(() -> new ViewModelFactory(
                    (java.util.Map<Class<?>, Provider<?>>) this.viewModelMapProvider.get()));
        }

        private Context context() {
            return Preconditions.checkNotNullFromComponent(container.getContext());
        }

        private CoroutineContexts coroutineContexts() {
            return Preconditions.checkNotNullFromComponent(container.getStorage());
        }

        private Country country() {
            return Preconditions.checkNotNullFromComponent(container.getAuthStore());
        }

        private LocaleSource localeSource() {
            return Preconditions.checkNotNullFromComponent(container.getFeatureFlags());
        }

        private EventLogger eventLogger() {
            return Preconditions.checkNotNullFromComponent(container.getConnectivity());
        }

        private FaqArticleApi faqArticleApi() {
            return Preconditions.checkNotNullFromComponent(container.getDispatchers()).create(ArticleProxyApi.class);
        }

        private ArticleRepository articleRepository() {
            LocaleSource localeSource = localeSource();
            return new ArticleRepository(
                    coroutineContexts(),
                    InMemoryArticleCache.INSTANCE,
                    new ArticleS3Source(country(), faqArticleApi(), localeSource),
                    new LanguageSelectorFeature(Preconditions.checkNotNullFromComponent(container.getWorkerFactory())),
                    localeSource);
        }

        private HelpCentreAnalytics helpCentreAnalytics() {
            return new HelpCentreAnalytics(eventLogger(), Preconditions.checkNotNullFromComponent(container.getAccountManager()));
        }

        @Override
        public void inject(final FaqArticleListActivity activity) {
            activity.activityTracker = new ActivityTracker();
        }

        @Override
        public void inject(final FaqArticleListFragment fragment) {
            fragment.setViewModelFactory(viewModelFactoryProvider.get());
            fragment.setHelpCentreAnalytics(helpCentreAnalytics());
            fragment.setKeyboardHider(new KeyboardHider(context()));
            fragment.setNavigator(Preconditions.checkNotNullFromComponent(container.getNavigator()));
            fragment.setEventLogger(eventLogger());
        }
    }
}
