/*
 * Singleton no-argument callback that does nothing, reusable as a default action without
 * allocating a new lambda.
 */
package checkout.customerdetails.view

internal object UnitLambda : Function0<Unit> {
    override fun invoke() {
    }
}
