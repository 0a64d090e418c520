package orderdetails.composable

/**
 * Action that does nothing when invoked and has no side effects.
 * Action visible only in this file; invoking it has no effect and returns Unit.
 */
internal object EmptyAction : Function0<Unit> {
  override fun invoke() = Unit
}
