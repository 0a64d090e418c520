package com.renvalio.location.ui.dialogs;

import app.analytics.AnalyticsTracker;

/**
 * Sets StreetNumberDialogFragment's injected fields, one static method per field.
 */
public final class StreetNumberDialogFragmentMembersInjector {

  private StreetNumberDialogFragmentMembersInjector() {
  }

  public static void injectTracker(final StreetNumberDialogFragment instance,
      final AnalyticsTracker tracker) {
    instance.tracker = tracker;
  }
}
