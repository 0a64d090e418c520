package app.image.size

/**
 * A [SizeResolver] that always returns the non-null [size].
 */
internal class FixedSizeResolver(private val size: Size2) : SizeResolver {

    override suspend fun resolveSize() = size

    /**
     * Equal when the wrapped sizes are equal, whatever the instance.
     */
    override fun equals(other: Any?) = this === other || other is FixedSizeResolver && size == other.size

    override fun hashCode() = size.hashCode()
}
