/*
 * Singleton no-argument callback that always returns false, reusable without allocating a new
 * lambda.
 */
package checkout.customerdetails.view

internal object FalseLambda : Function0<Boolean> {
    override fun invoke(): Boolean = false
}
