package app.image.size

import android.view.View

/**
 * A [ViewSizeResolver] for the given [view] that optionally subtracts its padding.
 */
internal class ViewBoundResolver<T : View>(override val view: T,
                                           override val subtractPadding: Boolean) : ViewSizeResolver<T> {

    /**
     * Equal for the same view and padding flag, so a second resolver for one view compares equal.
     */
    override fun equals(other: Any?) =
        this === other ||
            other is ViewBoundResolver<*> &&
            view == other.view &&
            subtractPadding == other.subtractPadding

    /**
     * Mixes the view hash with the flag, in step with equals.
     */
    override fun hashCode() = 31 * view.hashCode() + subtractPadding.hashCode()
}
