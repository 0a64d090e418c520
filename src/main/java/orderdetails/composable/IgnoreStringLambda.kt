/*
 * A single shared function object that takes any string and discards it.
 */
package orderdetails.composable

internal object IgnoreStringLambda : (String) -> Unit {
    override fun invoke(
        text: String
    ) = Unit
}
