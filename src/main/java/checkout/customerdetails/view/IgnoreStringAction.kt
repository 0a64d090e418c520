/*
 * A string callback that does nothing, used as a default handler.
 */
package checkout.customerdetails.view

internal object IgnoreStringAction : (String) -> Unit {
    override fun invoke(value: String) {
    }
}
