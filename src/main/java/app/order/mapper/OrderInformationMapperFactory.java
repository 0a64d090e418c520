/*
 * Builds an OrderInformationMapper for Dagger from a NotesMapper and a DineInInformationMapper,
 * each taken from its own provider when get() runs, and each call creates a new mapper.
 */
package app.order.mapper;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class OrderInformationMapperFactory implements Factory<OrderInformationMapper> {
  private final Provider<NotesMapper> notesMapperProvider;

  private final Provider<DineInInformationMapper> dineInInformationMapperProvider;

  public OrderInformationMapperFactory(Provider<NotesMapper> notesMapperProvider,
      Provider<DineInInformationMapper> dineInInformationMapperProvider) {
    this.notesMapperProvider = notesMapperProvider;
    this.dineInInformationMapperProvider = dineInInformationMapperProvider;
  }

  public static OrderInformationMapperFactory create(Provider<NotesMapper> notesMapperProvider,
      Provider<DineInInformationMapper> dineInInformationMapperProvider) {
    return new OrderInformationMapperFactory(notesMapperProvider, dineInInformationMapperProvider);
  }

  public static OrderInformationMapper newInstance(NotesMapper notesMapper,
      DineInInformationMapper dineInInformationMapper) {
    return new OrderInformationMapper(notesMapper, dineInInformationMapper);
  }

  @Override
  public OrderInformationMapper get() {
    // The notes mapper is requested first and the dine-in mapper second, matching newInstance's
    // parameter order; DineInInformationMapperFactory needs no dependencies, and
    // OrderMapperFactory takes the result through a provider.
    return newInstance(notesMapperProvider.get(), dineInInformationMapperProvider.get());
  }
}
