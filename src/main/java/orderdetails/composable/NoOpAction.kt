package orderdetails.composable

/**
 * Action that does nothing when invoked and has no side effects.
 */
internal object NoOpAction : Function0<Unit> {
  override fun invoke() {
  }
}
