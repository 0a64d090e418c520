package app.navigator.transform

import app.navigation.Destination
import kotlin.reflect.KClass
import mapping.DestinationMapper

/**
 * The mappers the Navigator applies before it opens a destination: a destination of a registered
 * class is opened as what its mapper returns.
 */
class DestinationTransformerRegistry {

    private val mappers = mutableMapOf<KClass<*>, DestinationMapper<Destination, Destination>>()

    @Suppress("UNCHECKED_CAST")
    fun <D : Destination> register(
        destinationClass: KClass<D>,
        mapper: DestinationMapper<D, out Destination>
    ): DestinationTransformerRegistry = apply {
        mappers[destinationClass] = mapper as DestinationMapper<Destination, Destination>
    }

    fun transform(destination: Destination): Destination =
        mappers[destination::class]?.invoke(destination) ?: destination
}
