package menu.display

sealed class RetryState : BasketStateBase() {
    /**
     * Every variant records which MenuSection to retry; only Http also carries a status code.
     */
    abstract val retrySource: MenuSection

    data class Connection(
        override val retrySource: MenuSection,
    ) : RetryState()

    data class Http(
        override val retrySource: MenuSection,
        val code: Int,
    ) : RetryState()

    data class RefreshRequired(
        override val retrySource: MenuSection,
    ) : RetryState()

    data class Unknown(
        override val retrySource: MenuSection,
    ) : RetryState()
}
