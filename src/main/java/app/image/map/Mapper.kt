package app.image.map

import coil.request.Options

/** Maps data of type [T] to type [V], or returns null where the mapping does not apply. */
interface Mapper<in T : Any, out V : Any> {
    /**
     * The options carry the request context that some mappers need for resource lookups.
     */
    fun map(data: T, options: Options): V?
}
