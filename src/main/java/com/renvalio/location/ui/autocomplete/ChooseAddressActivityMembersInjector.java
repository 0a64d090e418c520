/*
 * Static setters that write given objects straight into ChooseAddressActivity's presenter and
 * locationSettings fields. The private constructor keeps the class from being instantiated.
 */
package com.renvalio.location.ui.autocomplete;

import app.provider.LocationEnabledChecker;
import presenter.ChooseAddressPresenter;

/**
 * Sets ChooseAddressActivity's injected fields, one static method per field.
 */
public final class ChooseAddressActivityMembersInjector {

  private ChooseAddressActivityMembersInjector() {
  }

  public static void injectPresenter(final ChooseAddressActivity instance,
      final ChooseAddressPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectLocationSettings(final ChooseAddressActivity instance,
      final LocationEnabledChecker locationSettings) {
    instance.locationSettings = locationSettings;
  }
}
