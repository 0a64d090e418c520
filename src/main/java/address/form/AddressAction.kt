package address.form

import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * Defines the types of actions that can be taken on an address.
 */
sealed class AddressAction {
    /**
     * Adds a new address with the provided details.
     *
     * @property addressLine1 Optional first line of the address.
     * @property addressLine2 Optional second line of the address.
     * @property addressLine3 Optional third line of the address.
     * @property addressLine4 Optional fourth line of the address.
     * @property city Optional city name.
     * @property postCode Required postal code.
     * @property entrance Optional entrance information.
     * @property floor Optional floor information.
     * @property door Optional door number or identifier.
     * @property companyName Optional company name.
     */
    data class AddAndPrepopulate(
        val addressLine1: String? = null,
        val addressLine2: String? = null,
        val addressLine3: String? = null,
        val addressLine4: String? = null,
        val city: String? = null,
        val postCode: String,
        val entrance: String? = null,
        val floor: String? = null,
        val door: String? = null,
        val companyName: String? = null,
    ) : AddressAction()

    /**
     * Action that carries no data.
     */
    object Dismiss : AddressAction()

    /**
     * Edits an existing consumer address.
     *
     * @property consumerAddress The consumer address to be edited.
     */
    data class Edit(val consumerAddress: ConsumerAddress) : AddressAction()
}
