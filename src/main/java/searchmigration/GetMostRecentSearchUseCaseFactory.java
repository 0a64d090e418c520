/*
 * A Dagger factory that builds a GetMostRecentSearchUseCase from a RecentSearchStore provider.
 * Each get asks the provider again and builds a new use case, and nothing is cached here.
 */
package searchmigration;

import app.search.RecentSearchStore;
import location.search.migration.GetMostRecentSearchUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetMostRecentSearchUseCaseFactory implements Factory<GetMostRecentSearchUseCase> {
  private final Provider<RecentSearchStore> recentSearchStoreProvider;

  public GetMostRecentSearchUseCaseFactory(final Provider<RecentSearchStore> recentSearchStoreProvider) {
    this.recentSearchStoreProvider = recentSearchStoreProvider;
  }

  public static GetMostRecentSearchUseCaseFactory create(final Provider<RecentSearchStore> recentSearchStoreProvider) {
    return new GetMostRecentSearchUseCaseFactory(recentSearchStoreProvider);
  }

  /**
   * Lets a caller that already holds a store build the use case directly, without a provider.
   */
  public static GetMostRecentSearchUseCase newInstance(final RecentSearchStore recentSearchStore) {
    return new GetMostRecentSearchUseCase(recentSearchStore);
  }

  @Override
  public GetMostRecentSearchUseCase get() {
    return newInstance(recentSearchStoreProvider.get());
  }
}
