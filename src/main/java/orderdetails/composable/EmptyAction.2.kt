package orderdetails.composable

/**
 * Action visible only in this file; invoking it has no effect and returns Unit.
 */
private object EmptyAction : Function0<Unit> {
    override fun invoke() = Unit
}
