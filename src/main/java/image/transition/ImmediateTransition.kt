package image.transition

import b8.f_2
import b8.j_2
import b8.q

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
            target.a(result.a())
        } else if (result is f_2) {
            target.e(result.a())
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
