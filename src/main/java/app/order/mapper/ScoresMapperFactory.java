/*
 * Dagger factory for ScoresMapper, which takes no dependencies: create() hands out one shared
 * factory instance and every get() builds a new mapper.
 */
package app.order.mapper;

import dagger.internal.Factory;

public final class ScoresMapperFactory implements Factory<ScoresMapper> {
  public static ScoresMapperFactory create() {
    return InstanceHolder.getInstance();
  }

  public static ScoresMapper newInstance() {
    return new ScoresMapper();
  }

  @Override
  public ScoresMapper get() {
    return newInstance();
  }

  private static final class InstanceHolder {
    private static final ScoresMapperFactory INSTANCE = new ScoresMapperFactory();

    static ScoresMapperFactory getInstance() {
      return INSTANCE;
    }
  }
}
