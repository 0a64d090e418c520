/*
 * Singleton no-argument callback that always returns null; typed Nothing? so it fits any nullable
 * result type.
 */
package checkout.customerdetails.view

internal object NullLambda : Function0<Nothing?> {
    override fun invoke(): Nothing? = null
}
