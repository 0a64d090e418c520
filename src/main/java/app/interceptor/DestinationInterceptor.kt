package app.interceptor

import app.navigation.Destination
import mapping.DestinationMapper

/**
 * A mapper of the Navigator's registry that may send a destination of type D to another one.
 */
typealias DestinationInterceptor<D> = DestinationMapper<D, Destination>
