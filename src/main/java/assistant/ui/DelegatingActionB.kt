package assistant.ui

/**
 * Function0 implementation which delegates all calls to the supplied [action] function.
 */
private class DelegatingActionB(
    private val action: () -> Unit,
) : () -> Unit {
    /**
     * Forwards every call; exceptions from action propagate to the caller unchanged.
     */
    override fun invoke(): Unit = action()
}
