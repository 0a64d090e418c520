package assistant.ui

/**
 * Singleton placeholder action; every call returns immediately, doing nothing.
 */
object NoOpActionM : () -> Unit {
    override fun invoke() {
        // Nothing to do
    }
}
