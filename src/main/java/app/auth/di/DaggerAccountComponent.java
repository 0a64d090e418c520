package app.auth.di;

import android.app.Activity;

import com.renvalio.authorization.api.authentication.AuthenticationService;
import com.renvalio.authorization.ui.activity.AccountActivity;

import account.store.AccountStore;
import accountviewmodel.AccountViewModel;
import app.config.AppInfo;
import app.core.AppComponent;
import app.coroutines.CoroutineContexts;
import auth.service.AuthenticationServiceClient;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import javax.inject.Provider;
import retrofit2.Retrofit;
import viewmodel.ViewModelFactory;
import viewmodel.ViewModelModule;

/**
 * Wires the account screens' objects onto an AppComponent supplied at build time. The view model
 * is created on each get() from the values of the AppComponent, which are read through it every
 * time. The token endpoint is reached through the app's Retrofit; the client credentials sent with
 * the password grant are the app's package name with an empty secret.
 */
public final class DaggerAccountComponent {

    private DaggerAccountComponent() {
    }

    public static AccountComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Both the container and the activity are required; build() checks them.
     */
    private static final class Builder implements AccountComponent.Builder {
        private AppComponent container;
        private Activity activity;

        @Override
        public Builder setContainer(final AppComponent container) {
            this.container = Preconditions.checkNotNull(container);
            return this;
        }

        @Override
        public Builder setActivity(final Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public AccountComponent build() {
            Preconditions.checkBuilderRequirement(this.container, AppComponent.class);
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            return new AccountComponentImpl(this.container, this.activity);
        }
    }

    private static final class AccountComponentImpl implements AccountComponent {
        private final AppComponent container;
        private final Activity activity;
        private Provider<AccountViewModel> accountViewModelProvider;
        private Provider viewModelMapProvider;
        private Provider<ViewModelFactory> viewModelFactoryProvider;

        private AccountComponentImpl(final AppComponent container, final Activity activity) {
            this.container = container;
            this.activity = activity;
            initialize();
        }

        private void initialize() {
            this.accountViewModelProvider = new AccountViewModelProvider(this);
            this.viewModelMapProvider = MapProviderFactory.<Class<?>, Object>builder(1)
                    .put(AccountViewModel.class, (Provider) this.accountViewModelProvider)
                    .build();
            this.viewModelFactoryProvider = SingleCheck.provider(ViewModelModule.create(this.viewModelMapProvider));
        }

        private CoroutineContexts coroutineContexts() {
            return Preconditions.checkNotNullFromComponent(container.getStorage());
        }

        private AppInfo appInfo() {
            return Preconditions.checkNotNullFromComponent(container.getDeviceInfo());
        }

        private Retrofit retrofit() {
            return Preconditions.checkNotNullFromComponent(container.getUserSession());
        }

        private AccountStore accountStore() {
            return Preconditions.checkNotNullFromComponent(container.getReviewManager());
        }

        private AuthenticationServiceClient authenticationServiceClient() {
            return new AuthenticationServiceClient(
                    retrofit().create(AuthenticationService.class),
                    appInfo().getPackageName(),
                    "",
                    coroutineContexts());
        }

        private AccountViewModel createAccountViewModel() {
            return new AccountViewModel(authenticationServiceClient(), accountStore());
        }

        @Override
        public void inject(final AccountActivity instance) {
            instance.viewModelFactory = this.viewModelFactoryProvider.get();
        }

        private static final class AccountViewModelProvider implements Provider<AccountViewModel> {
            private final AccountComponentImpl component;

            AccountViewModelProvider(final AccountComponentImpl component) {
                this.component = component;
            }

            @Override
            public AccountViewModel get() {
                return component.createAccountViewModel();
            }
        }
    }
}
