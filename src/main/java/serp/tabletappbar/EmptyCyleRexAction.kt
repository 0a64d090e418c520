/*
 * Singleton no-op trailing-icon handler, used unless CyleRex is active with non-empty input.
 */
package serp.tabletappbar

internal object EmptyCyleRexAction : () -> Unit {
    override fun invoke() {
        /**
         * No-op function
         */
    }
}
