package domain

/**
 * A way to pay that the restaurant accepts, as the payment capabilities call lists it, with the
 * translation key of its description. PayPal carries the client token its sheet starts with.
 */
sealed class PaymentOption {

    abstract val type: String

    abstract val descriptionKey: String

    open val isSelected: Boolean = false

    data class PayPal(
        val brtIntegrationEnabled: Boolean = false,
        override val descriptionKey: String = "",
        val token: String = ""
    ) : PaymentOption() {
        override val type: String = "PayPal"
    }

    data class GooglePay(override val descriptionKey: String = "") : PaymentOption() {
        override val type: String = "GooglePay"
    }

    data class CardPayment(override val descriptionKey: String = "") : PaymentOption() {
        override val type: String = "Card"
    }

    data class Cash(override val descriptionKey: String = "") : PaymentOption() {
        override val type: String = "Cash"
    }

    data class Voucher(override val descriptionKey: String = "") : PaymentOption() {
        override val type: String = "Voucher"
    }
}
