package checkoutdomain

/**
 * One payment option a partner (restaurant) takes at checkout, keyed by its payment type. choice
 * is the list the customer picks from (a bank, a card type), when the option has one.
 */
data class DomainPaymentPartner(
    val key: String,
    val id: String,
    val subType: String? = null,
    val choice: Choice? = null,
    val description: String? = null,
    val hasOneClickPayment: Boolean = false,
    val integration: String? = null,
    val isFirstTransaction: Boolean = false,
    val merchantAccountId: String? = null
) {

    data class Choice(
        val label: String,
        val type: String,
        val options: List<Option>
    )

    data class Option(
        val id: String,
        val name: String
    )
}
