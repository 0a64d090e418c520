/*
 * Writes straight to the activity's fields, so they cannot be private. The values are not checked,
 * so a null passed in is stored as it is.
 */
package com.renvalio.orders.ui.reviews;

import analytics.EventLogger;
import factories.ReviewOrderViewModelFactory;

/**
 * Sets ReviewOrderActivity's injected fields, one static method per field.
 */
public final class ReviewOrderActivity_MembersInjector {

  private ReviewOrderActivity_MembersInjector() {
  }

  public static void injectTracker(final ReviewOrderActivity instance, final EventLogger tracker) {
    instance.tracker = tracker;
  }

  public static void injectViewModelFactory(final ReviewOrderActivity instance,
      final ReviewOrderViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
