/*
 * Applies a finished image load to a Target2 in one step, passing the result drawable to onSuccess
 * or onError by result type. Its factory is Transition.Factory.DEFAULT, which the crossfade
 * factory falls back to.
 */
package image.transition

import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

/** Sets the target's drawable without any animation. */
class ImmediateTransition(
    private val target: Target2,
    private val result: ImageResult,
) : Transition {

    /**
     * Results that are neither SuccessResult nor ErrorResult leave the target unchanged.
     */
    override fun execute() {
        if (result is SuccessResult) {
            target.onSuccess(result.drawable)
        } else if (result is ErrorResult) {
            target.onError(result.drawable)
        }
    }

    class Factory : Transition.Factory {
        override fun create(target: Target2, result: ImageResult): Transition {
            return ImmediateTransition(target, result)
        }

        /**
         * All Factory instances hold no settings, so they compare equal and share one hash.
         */
        override fun equals(other: Any?): Boolean {
            return other is Factory
        }

        override fun hashCode(): Int {
            return Factory::class.java.hashCode()
        }
    }
}
