/*
 * No-op zero-argument callback; calling it returns Unit and changes nothing.
 */
package orderdetails.composable

private object EmptyAction2 : Function0<Unit> {
    override fun invoke() = Unit
}
