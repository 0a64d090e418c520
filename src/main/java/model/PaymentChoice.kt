package model

/**
 * The sub-choice a payment type asks for (such as the bank), with its title, description and items.
 */
data class PaymentChoice(
    val title: String?,
    val description: String?,
    val items: List<PaymentChoiceItem>
)

data class PaymentChoiceItem(
    val id: String,
    val name: String
)
