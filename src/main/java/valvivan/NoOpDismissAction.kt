package valvivan

/**
 * No-operation dismiss action stub.
 */
object NoOpDismissAction : () -> Unit {
    /**
     * Ignores every call, so dismissing through this stub changes no state.
     */
    override fun invoke() {
        // intentional no-op
    }
}
