package image.transition

import coil.request.ImageResult
/** Applies an image result to a [Target2]. */
interface Transition {
    /** Execute the transition. */
    fun execute()

    fun interface Factory {
        /** Create a new [Transition] that will animate between the [target] and [result]. */
        fun create(target: Target2, result: ImageResult): Transition

        // Shared immediate factory; every ImmediateTransition.Factory instance compares equal to
        // it.
        companion object {
            @JvmField
            val DEFAULT: Factory = ImmediateTransition.Factory()
        }
    }
}
