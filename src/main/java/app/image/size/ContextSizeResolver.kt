/*
 * Resolves an image size as a square whose sides equal the screen's longer pixel edge.
 */
package app.image.size

import android.content.Context
import kotlin.math.max

/** A [SizeResolver] that uses the size of the device's screen. */
internal class ContextSizeResolver(private val context: Context) : SizeResolver {

    override suspend fun resolveSize(): Size2 {
        val size = context.resources.displayMetrics.run {
            // For example, a 1080×2400 screen gives 2400×2400, so either orientation is covered.
            val maxSize = Dimensions.ofPixels(max(widthPixels, heightPixels))
            Size2(maxSize, maxSize)
        }
        return size
    }

    override fun equals(other: Any?) = this === other || other is ContextSizeResolver && context == other.context

    override fun hashCode() = context.hashCode()
}
