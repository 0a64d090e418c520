package image.transition

import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

/** Crossfades between the [target] and [result]. */
class CrossfadeTransition(
    private val target: Target2,
    private val result: ImageResult,
    val durationMillis: Int,
    val preferExactIntrinsicSize: Boolean,
) : Transition {

    /**
     * Checked here as well as in Factory because this class can be built directly.
     */
    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun execute() {
        // The fifth argument is false only when result is SuccessResult and its image came from a cached placeholder.
        val drawable = coil.drawable.CrossfadeDrawable(
            target.getDrawable2(),
            result.drawable,
            result.request.scale,
            durationMillis,
            result !is SuccessResult || !result.isPlaceholderCached,
            preferExactIntrinsicSize,
        )

        // Results that are neither SuccessResult nor ErrorResult still build the crossfade drawable but never hand it
        // to the target.
        if (result is SuccessResult) {
            target.onSuccess(drawable)
        } else if (result is ErrorResult) {
            target.onError(drawable)
        }
    }

    class Factory(
        private val durationMillis: Int = 100,
        private val preferExactIntrinsicSize: Boolean = false,
    ) : Transition.Factory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(target: Target2, result: ImageResult): Transition {
            // Only create crossfades for successful results.
            if (result !is SuccessResult) {
                // Non-SuccessResult results never reach CrossfadeTransition, so they are never crossfaded.
                return Transition.Factory.DEFAULT.create(target, result)
            }

            // Don't crossfade images loaded from the memory cache.
            val loadedFromMemoryCache = result.dataSource == coil.decode.DataSource.MEMORY_CACHE
            if (loadedFromMemoryCache) {
                return Transition.Factory.DEFAULT.create(target, result)
            }

            return CrossfadeTransition(target, result, durationMillis, preferExactIntrinsicSize)
        }

        /**
         * Factories with the same duration and size flag are interchangeable.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is Factory) {
                return durationMillis == other.durationMillis &&
                    preferExactIntrinsicSize == other.preferExactIntrinsicSize
            }
            return false
        }

        /**
         * Example: 100 and false give 31 * 100 + 1237 = 4337.
         */
        override fun hashCode(): Int {
            var result = durationMillis
            result = 31 * result + preferExactIntrinsicSize.hashCode()
            return result
        }
    }
}
