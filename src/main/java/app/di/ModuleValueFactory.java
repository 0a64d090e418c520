/*
 * Supplies a BasketStateHolder by calling provideNoOpReporter on the held NoOpReporterModule, with
 * no other dependencies.
 */
package app.di;

import app.basket3.BasketStateHolder;

public final class ModuleValueFactory implements dagger.internal.Factory<BasketStateHolder> {

  private final NoOpReporterModule module;

  public ModuleValueFactory(NoOpReporterModule module) {
    this.module = module;
  }

  /**
   * The result of provideNoOpReporter is returned only after passing through Preconditions.checkNotNullFromProvides.
   */
  public static BasketStateHolder provideValue(NoOpReporterModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideNoOpReporter());
  }

  public static ModuleValueFactory create(NoOpReporterModule module) {
    return new ModuleValueFactory(module);
  }

  @Override
  public BasketStateHolder get() {
    // Each call asks the module again; this class keeps no reference to earlier results.
    return provideValue(module);
  }
}
