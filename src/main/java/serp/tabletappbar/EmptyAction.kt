/*
 * Singleton no-op callback, passed as the search field's cancel-click handler.
 */
package serp.tabletappbar

internal object EmptyAction : () -> Unit {
    override fun invoke() {
        /**
         * No-op function
         */
    }
}
