package app.dialogs

/**
 * Singleton no-operation action.
 */
private object NoOpActionA : () -> Unit {
    /**
     * Does nothing, and the one shared instance serves every caller.
     */
    override fun invoke() {}
}
