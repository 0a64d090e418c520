/*
 * Dagger factory that builds a ViewModelFactory from the map of view model providers, reading the
 * map from its provider on each get.
 */
package viewmodel;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ViewModelModule implements Factory<ViewModelFactory> {
  private final Provider<Map<Class<?>, Provider<?>>> creatorsProvider;

  public ViewModelModule(final Provider<Map<Class<?>, Provider<?>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  public static ViewModelModule create(final Provider<Map<Class<?>, Provider<?>>> creatorsProvider) {
    return new ViewModelModule(creatorsProvider);
  }

  public static ViewModelFactory newInstance(final Map<Class<?>, Provider<?>> creators) {
    return new ViewModelFactory(creators);
  }

  @Override
  public ViewModelFactory get() {
    // Each get makes a new ViewModelFactory, and nothing is cached here.
    return newInstance(creatorsProvider.get());
  }
}
