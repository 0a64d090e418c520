/*
 * Builds a separate component on each builder() call from an AppComponent, whose getters supply
 * the country, context, resources and shared services. Within one component the repository and the
 * ViewModelFactory are created on first use and shared by every injection, while validators,
 * keyboard helpers and trackers are new on each inject call. The factory finds view models by
 * class in a map of providers.
 */
package accountdi;

import accountapi.AccountDetailsRepository;
import accountapi.AccountDetailsService;
import accountconfig.AccountInfoFieldsCountryConfig;
import accountcredit.AccountCreditFragment;
import accountinfomodel.AccountInfoViewModel;
import accounttracking.AccountInfoEvent;
import accounttracking.AccountInfoTracker;
import accounttracking.ChangePasswordEvent;
import accounttracking.ChangePasswordTracker;
import android.content.Context;
import app.config.Country;
import app.core.AppComponent;
import changepasswordmodel.ChangePasswordViewModel;
import com.renvalio.account.accountinfo.AccountInfoFragment;
import com.renvalio.account.changepassword.ChangePasswordFragment;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import java.util.HashMap;
import java.util.Map;
import javax.inject.Provider;
import keyboard.KeyboardHider;
import softkeyboard.KeyboardHelper;
import tracking.AccountCreditEvent;
import tracking.AccountCreditTracker;
import tracking.EventTracker2;
import validation.EmailValidator;
import validation.NameValidator;
import validation.PasswordValidator;
import validation.PhoneNumberRegexConfig;
import validation.PhoneNumberValidator;
import variants.VariantStringPicker;
import viewmodel.AccountCreditViewModel;
import viewmodel.ViewModelFactory;

/**
 * Wires the account screens of the legacy settings graph: their view models on the consumer's
 * account services (the API server of the app component's Retrofit), the form validators for the
 * app's country, and each screen's tracker.
 */
public final class DaggerAccountComponent {

  /**
   * Not instantiable; builder() is the only entry point.
   */
  private DaggerAccountComponent() {
  }

  public static AccountComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements AccountComponent.Builder {
    private AppComponent appComponent;

    @Override
    public AccountComponent.Builder appComponent(AppComponent appComponent) {
      // Rejects a null component at once instead of failing later in build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public AccountComponent build() {
      // Throws if appComponent(...) was never called, so a built component never holds a null
      // AppComponent.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new AccountComponentImpl(appComponent);
    }
  }

  private static final class AccountComponentImpl implements AccountComponent {
    private final AppComponent appComponent;

    private final Provider<AccountDetailsRepository> accountDetailsRepositoryProvider;

    private final Provider<ViewModelFactory> viewModelFactoryProvider;

    private AccountComponentImpl(AppComponent appComponent) {
      this.appComponent = appComponent;
      // SingleCheck builds the repository on the first get() and returns that instance afterwards,
      // so the account info and change password view models of this component share one repository
      // and one service.
      this.accountDetailsRepositoryProvider = SingleCheck.provider(() -> new AccountDetailsRepository(
          Preconditions.checkNotNullFromComponent(appComponent.getDispatchers()).create(AccountDetailsService.class),
          country(),
          Preconditions.checkNotNullFromComponent(appComponent.getCoroutineContexts())));
      // Filled here before the factory provider is made and not changed afterwards; keyed by view
      // model class.
      Map<Class<?>, Provider<?>> viewModels = new HashMap<>();
      viewModels.put(AccountInfoViewModel.class, (Provider<AccountInfoViewModel>) () -> new AccountInfoViewModel(accountDetailsRepositoryProvider.get()));
      viewModels.put(ChangePasswordViewModel.class, (Provider<ChangePasswordViewModel>) () -> new ChangePasswordViewModel(accountDetailsRepositoryProvider.get()));
      // Unlike the two above, this provider does not use the shared repository: each call builds a
      // new view model on a new rewards service through AccountCreditModule.
      viewModels.put(AccountCreditViewModel.class, (Provider<AccountCreditViewModel>) () -> AccountCreditModule.accountCreditViewModel(appComponent));
      // One factory per component, so each inject method below hands out the same factory
      // instance.
      this.viewModelFactoryProvider = SingleCheck.provider(() -> new ViewModelFactory(viewModels));
    }

    /**
     * Throws rather than return null when the AppComponent has no country, so every consumer below
     * gets a non-null Country.
     */
    private Country country() {
      return Preconditions.checkNotNullFromComponent(appComponent.getCountry());
    }

    /**
     * Builds a new helper on each call, wrapping a KeyboardHider on the application component's
     * context.
     */
    private KeyboardHelper keyboardHelper() {
      Context context = Preconditions.checkNotNullFromComponent(appComponent.getContext());
      return new KeyboardHelper(new KeyboardHider(context));
    }

    @Override
    public void inject(AccountInfoFragment fragment) {
      fragment.viewModelFactory = viewModelFactoryProvider.get();
      fragment.keyboard = keyboardHelper();
      fragment.featureFlagManager = Preconditions.checkNotNullFromComponent(appComponent.getFeatureFlagManager());
      fragment.nameValidator = new NameValidator();
      fragment.emailValidator = new EmailValidator();
      // The validator and its regex config are both built for the same country.
      fragment.phoneNumberValidator = new PhoneNumberValidator(country(), new PhoneNumberRegexConfig(country()));
      fragment.accountInfoTracker = new AccountInfoTracker(new EventTracker2<AccountInfoEvent>(true));
      fragment.uiHelper = new VariantStringPicker(Preconditions.checkNotNullFromComponent(appComponent.getResources()));
      // The field's name differs from the class, but it receives the country's account info fields
      // config.
      fragment.accountInfoFieldsTalleVik = new AccountInfoFieldsCountryConfig(country());
    }

    @Override
    public void inject(ChangePasswordFragment fragment) {
      fragment.viewModelFactory = viewModelFactoryProvider.get();
      fragment.validator = new PasswordValidator();
      fragment.keyboard = keyboardHelper();
      // Set straight from the component's country, the same value the repository uses for its
      // tenant.
      fragment.countryCode = country();
      fragment.changePasswordTracker = new ChangePasswordTracker(new EventTracker2<ChangePasswordEvent>(true));
    }

    @Override
    public void inject(AccountCreditFragment fragment) {
      fragment.viewModelFactory = viewModelFactoryProvider.get();
      fragment.appConfiguration = Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration());
      fragment.moneyFormatter = Preconditions.checkNotNullFromComponent(appComponent.getPriceFormatter());
      fragment.accountCreditTracker = new AccountCreditTracker(new EventTracker2<AccountCreditEvent>(true));
    }
  }
}
