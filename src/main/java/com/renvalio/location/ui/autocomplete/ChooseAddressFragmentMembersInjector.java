/*
 * Static setters, one per field, that write given objects straight into ChooseAddressFragment's
 * fields. Assigning fields directly means those fields must be visible from this package. Each
 * method sets one independent field and checks nothing, so the call order does not matter and a
 * null is stored as given. The fragment can rely on a field only after its setter has run.
 */
package com.renvalio.location.ui.autocomplete;

/**
 * Sets ChooseAddressFragment's injected fields, one static method per field.
 */
public final class ChooseAddressFragmentMembersInjector {

  /**
   * Private so that the class is used only through its static methods.
   */
  private ChooseAddressFragmentMembersInjector() {
  }

  public static void injectViewModelFactory(final ChooseAddressFragment instance,
      final viewmodel.ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Stores a javax.inject.Provider rather than a service. The fragment gets the LocationService by
   * calling get() when it needs one, and whether that returns a new or a shared object depends on
   * how the binding is scoped.
   */
  public static void injectLocationProvider(final ChooseAddressFragment instance,
      final javax.inject.Provider<geo.LocationService> locationProvider) {
    instance.locationProvider = locationProvider;
  }

  /**
   * Stores a Provider, like locationProvider, so the PlaceService is fetched on demand.
   */
  public static void injectPlaceProvider(final ChooseAddressFragment instance,
      final javax.inject.Provider<geo.PlaceService> placeProvider) {
    instance.placeProvider = placeProvider;
  }

  public static void injectSuggestionCallback(final ChooseAddressFragment instance,
      final suggestions.SuggestionCallback suggestionCallback) {
    instance.suggestionCallback = suggestionCallback;
  }

  /**
   * The adapter comes in ready-made with its own dependencies, so the fragment only attaches it to
   * its view.
   */
  public static void injectSuggestionAdapter(final ChooseAddressFragment instance,
      final com.renvalio.location.data.autocomplete.SuggestionAdapter suggestionAdapter) {
    instance.suggestionAdapter = suggestionAdapter;
  }

  public static void injectKeyboardHelper(final ChooseAddressFragment instance,
      final softkeyboard.KeyboardHelper keyboardHelper) {
    instance.keyboardHelper = keyboardHelper;
  }

  public static void injectSubscriptions(final ChooseAddressFragment instance,
      final subscription.SubscriptionManager subscriptions) {
    instance.subscriptions = subscriptions;
  }

  public static void injectLogger(final ChooseAddressFragment instance,
      final app.crashreport.CrashLogger logger) {
    instance.logger = logger;
  }

  public static void injectPostcodePattern(final ChooseAddressFragment instance,
      final postcode.PostcodePattern postcodePattern) {
    instance.postcodePattern = postcodePattern;
  }

  public static void injectAddressSaver(final ChooseAddressFragment instance,
      final addresses.AddressSaver addressSaver) {
    instance.addressSaver = addressSaver;
  }

  public static void injectEventTracker(final ChooseAddressFragment instance,
      final app.analytics.AnalyticsTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void injectSearchTracker(final ChooseAddressFragment instance,
      final tracking.AddressSearchTracker searchTracker) {
    instance.searchTracker = searchTracker;
  }

  public static void injectPreferencesHelper(final ChooseAddressFragment instance,
      final storage.PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectErrorHandler(final ChooseAddressFragment instance,
      final core.PaymentMethod errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectCountry(final ChooseAddressFragment instance,
      final app.config.Country country) {
    instance.country = country;
  }

  public static void injectSettingsStore(final ChooseAddressFragment instance,
      final settings.SettingsStore settingsStore) {
    instance.settingsStore = settingsStore;
  }

  public static void injectDialogHelper(final ChooseAddressFragment instance,
      final widgets.DialogHelper dialogHelper) {
    instance.dialogHelper = dialogHelper;
  }

  public static void injectRetryHelper(final ChooseAddressFragment instance,
      final retry.RetryHelper retryHelper) {
    instance.retryHelper = retryHelper;
  }

  public static void injectUserSession(final ChooseAddressFragment instance,
      final app.util.ConnectivityChecker userSession) {
    instance.userSession = userSession;
  }

  public static void injectDataHelper(final ChooseAddressFragment instance,
      final storage.DataHelper dataHelper) {
    instance.dataHelper = dataHelper;
  }
}
