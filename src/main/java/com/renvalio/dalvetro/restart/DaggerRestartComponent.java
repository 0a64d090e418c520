/*
 * Supplies RestartComponent instances through a factory that rejects a null AppComponent.
 * Injecting a RestartActivity only sets its appRestarter, with a new AppRestarter on each call.
 */
package com.renvalio.dalvetro.restart;

import app.core.AppComponent;
import dagger.internal.Preconditions;
import restarter.AppRestarter;

/**
 * Wires the restart screen onto the AppComponent.
 */
public final class DaggerRestartComponent {

  private DaggerRestartComponent() {
  }

  public static RestartComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements RestartComponent.Factory {
    @Override
    public RestartComponent create(final AppComponent container) {
      // Fails at once with a NullPointerException when the container is null.
      Preconditions.checkNotNull(container);
      return new RestartComponentImpl(container);
    }
  }

  private static final class RestartComponentImpl implements RestartComponent {
    private final AppComponent container;

    private RestartComponentImpl(final AppComponent container) {
      this.container = container;
    }

    @Override
    public void inject(final RestartActivity activity) {
      activity.appRestarter = new AppRestarter();
    }
  }
}
