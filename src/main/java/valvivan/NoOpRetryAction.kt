package valvivan

/**
 * No-op retry action.
 */
object NoOpRetryAction : () -> Unit {
    /**
     * Ignores every call, so a retry through this object triggers nothing.
     */
    override fun invoke() {
        // no-op
    }
}
