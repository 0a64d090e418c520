package mapping

import app.navigation.Destination

/**
 * Turns a destination of one kind into the one that should be opened in its place.
 */
fun interface DestinationMapper<D : Destination, R : Destination> {
    operator fun invoke(destination: D): R
}
