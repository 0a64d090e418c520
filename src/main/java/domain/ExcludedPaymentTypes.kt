package domain

/**
 * Payment types (lowercase) the partners call may list that this app has no flow for, so they are
 * never offered.
 */
object ExcludedPaymentTypes {

    private const val APPLE_PAY = "applepay"

    fun all(): List<String> = listOf(APPLE_PAY)
}
