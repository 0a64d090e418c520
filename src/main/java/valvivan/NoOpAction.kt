package valvivan

/**
 * No-operation action stub.
 */
object NoOpAction : () -> Unit {
    /**
     * Ignores every call, so it fits wherever a non-null callback is required.
     */
    override fun invoke() {
        // intentional no-op
    }
}
