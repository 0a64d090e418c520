package configuration

/**
 * The help centre's customer-service contact for the country, from its customer-service settings.
 */
class HelpCentreConfiguration(private val customerServiceConfig: CustomerServiceConfig) {

    fun customerService(): CustomerService = CustomerService(customerServiceConfig.supportPhone.orEmpty())

    class CustomerService(private val phoneNumber: String) {
        fun phoneNumber(): String = phoneNumber
    }
}
