package orderdetails.composable

/**
 * Action that does nothing when invoked and has no side effects.
 */
internal object EmptyAction : Function0<Unit> {
  override fun invoke() {
  }
}
