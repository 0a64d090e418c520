package app.image.size

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A [SizeResolver] that computes the size of a [view], waiting for it to be laid out if necessary.
 */
interface ViewSizeResolver<T : View> : SizeResolver {

    /**
     * Set this to `false` to ignore the view's padding when calculating the size.
     */
    val subtractPadding: Boolean
        get() = true

    override suspend fun resolveSize(): Size2 {
        // The view may already have a usable size.
        getSize()?.let { return it }

        // Otherwise wait for a pre-draw pass in which the size can be read.
        return suspendCancellableCoroutine { continuation ->
            val viewTreeObserver = view.viewTreeObserver

            val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
                private var isResumed = false

                // Fires on every pre-draw until a size is available.
                override fun onPreDraw(): Boolean {
                    val size = getSize()
                    if (size != null) {
                        // Removing before resuming stops the listener from running on later
                        // frames.
                        removePreDrawListener(viewTreeObserver, this)

                        // Guards against resuming twice if onPreDraw runs again before removal
                        // takes effect.
                        if (!isResumed) {
                            isResumed = true
                            continuation.resume(size)
                        }
                    }
                    // Returning true lets the frame draw; this listener never cancels a draw.
                    return true
                }
            }

            viewTreeObserver.addOnPreDrawListener(preDrawListener)

            // On cancellation the listener is removed so it doesn't outlive the coroutine.
            continuation.invokeOnCancellation {
                removePreDrawListener(viewTreeObserver, preDrawListener)
            }
        }
    }

    /** The view that is being resolved. */
    val view: T

    private fun getSize(): Size2? {
        // Both axes must resolve; if either is null the whole size is null and the caller waits.
        val width = getWidth() ?: return null
        val height = getHeight() ?: return null
        return Size2(width, height)
    }

    private fun getHeight(): Dimension? = getDimension(
        paramSize = view.layoutParams?.height ?: -1,
        viewSize = view.height,
        paddingSize = if (subtractPadding) view.paddingTop + view.paddingBottom else 0
    )

    private fun getWidth(): Dimension? = getDimension(
        paramSize = view.layoutParams?.width ?: -1,
        viewSize = view.width,
        paddingSize = if (subtractPadding) view.paddingLeft + view.paddingRight else 0
    )

    private fun getDimension(paramSize: Int, viewSize: Int, paddingSize: Int): Dimension? {
        // WRAP_CONTENT gives Undefined right away instead of waiting for a measured size.
        if (paramSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return Dimension.Undefined
        }

        // E.g. a 300 px param with 20+20 padding gives 260; MATCH_PARENT (-1) goes negative and
        // falls through.
        val paramSizeWithoutPadding = paramSize - paddingSize
        if (paramSizeWithoutPadding > 0) {
            return Dimensions.ofPixels(paramSizeWithoutPadding)
        }

        // E.g. a view not yet laid out has size 0, so this gives nothing.
        val viewSizeWithoutPadding = viewSize - paddingSize
        if (viewSizeWithoutPadding > 0) {
            return Dimensions.ofPixels(viewSizeWithoutPadding)
        }

        // Null means not yet sized, and resolveSize then waits for a pre-draw pass.
        return null
    }

    // A dead observer can't remove listeners, so fall back to the view's current one.
    private fun removePreDrawListener(
        observer: ViewTreeObserver,
        listener: ViewTreeObserver.OnPreDrawListener
    ) {
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(listener)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }
}
