package assistant.ui

/**
 * [Function0] implementation which delegates all calls to the supplied [action] function.
 */
private class DelegatingAction(
    private val action: () -> Unit
) : () -> Unit {
    /**
     * Forwards every call, so action's side effects repeat per invocation.
     */
    override fun invoke() = action()
}
