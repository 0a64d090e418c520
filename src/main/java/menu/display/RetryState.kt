/*
 * Each sealed case is a basket state naming the MenuSection to retry. The cases differ by cause,
 * and only HttpRetry also carries a status code.
 */
package menu.display

sealed class RetryState : BasketStateBase() {
    abstract val section: MenuSection

    data class ConnectionRetry(
        override val section: MenuSection,
    ) : RetryState()

    data class HttpRetry(
        override val section: MenuSection,
        val statusCode: Int,
    ) : RetryState()

    data class RefreshRequiredRetry(
        override val section: MenuSection,
    ) : RetryState()

    data class UnknownRetry(
        override val section: MenuSection,
    ) : RetryState()
}
