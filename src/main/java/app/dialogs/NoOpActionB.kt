package app.dialogs

/**
 * Singleton no-operation action.
 */
private object NoOpActionB : () -> Unit {
    /**
     * Behaves like NoOpActionA and is also visible only in this file.
     */
    override fun invoke() {}
}
