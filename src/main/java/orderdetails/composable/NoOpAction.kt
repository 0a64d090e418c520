package orderdetails.composable

/**
 * Action that does nothing when invoked and has no side effects.
 * Shared Function0 that does nothing when invoked; one instance serves every caller.
 */
object NoOpAction : Function0<Unit> {
  override fun invoke() {
  }
}
