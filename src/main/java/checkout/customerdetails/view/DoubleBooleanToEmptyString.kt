/*
 * A two-argument function that ignores its number and flag and always returns an empty string.
 */
package checkout.customerdetails.view

object DoubleBooleanToEmptyString : Function2<Double, Boolean, String> {
    override fun invoke(
        value: Double,
        flag: Boolean,
    ): String = ""
}
