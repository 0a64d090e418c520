package assistant.ui

/**
 * Singleton placeholder action; invoking it has no observable effect whatsoever.
 */
object NoOpActionK : () -> Unit {
    override fun invoke() {
        /* Nothing to do */
    }
}
