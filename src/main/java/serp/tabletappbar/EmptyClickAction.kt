/*
 * Singleton no-op callback, passed as the search field's search-icon click handler.
 */
package serp.tabletappbar

internal object EmptyClickAction : () -> Unit {
    override fun invoke() {
        /**
         * No-op function
         */
    }
}
