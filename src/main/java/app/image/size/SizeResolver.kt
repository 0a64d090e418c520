package app.image.size

/**
 * Suspends until a size is known and may return at once.
 */
interface SizeResolver {
    /**
     * @return the resolved [Size2].
     */
    suspend fun resolveSize(): Size2
}
