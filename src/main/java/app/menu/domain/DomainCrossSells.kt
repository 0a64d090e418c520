/*
 * Pairs two optional cross-sell groups, either of which may be absent.
 */
package app.menu.domain

data class DomainCrossSells(
    val algorithmCrossSell: CrossSell?,
    val brandedCrossSell: CrossSell?
) {
    companion object {
        /**
         * Shared instance with both groups null.
         */
        val EMPTY = DomainCrossSells(
            algorithmCrossSell = null,
            brandedCrossSell = null
        )
    }
}
