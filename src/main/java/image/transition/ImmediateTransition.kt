package image.transition

import coil.request.ErrorResult as f_2
import coil.request.ImageResult as j_2
import coil.request.SuccessResult as q

/** Sets the target's drawable without any animation. */
class ImmediateTransition(
    private val target: Target2,
    private val result: j_2,
) : Transition {

    /**
     * Results that are neither q nor f_2 leave the target unchanged.
     */
    override fun execute() {
        if (result is q) {
            target.onSuccess(result.drawable)
        } else if (result is f_2) {
            target.onError(result.drawable)
        }
    }

    class Factory : Transition.Factory {
        override fun create(target: Target2, result: j_2): Transition {
            return ImmediateTransition(target, result)
        }

        /**
         * Instances hold no state, so equality is by type and hashCode is fixed per class.
         */
        override fun equals(other: Any?): Boolean {
            return other is Factory
        }

        override fun hashCode(): Int {
            return Factory::class.java.hashCode()
        }
    }
}
