package app.image.size

/**
 * Resolvers built from equal sizes compare equal.
 */
object SizeResolverFactory {
    /**
     * Create a [SizeResolver] that always returns the non-null [size].
     */
    fun create(size: Size2): SizeResolver = FixedSizeResolver(size)
}
