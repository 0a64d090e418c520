package helpcentre

import configuration.CustomerServiceConfig

/**
 * Provides the country's customer-service settings that the contact form is built from: whether
 * the form is prefilled, whether it asks for a phone number and an email address, and the support
 * phone number.
 */
class StorageProvider(
    private val customerServiceConfig: CustomerServiceConfig,
    private val isPrefillEnabled: Boolean,
) {
    fun getConfig(): Config = Config(
        isPrefillEnabled,
        customerServiceConfig.isPhoneEnabled,
        customerServiceConfig.isEmailEnabled,
        customerServiceConfig.supportPhone,
    )

    class Config(
        private val prefillEnabled: Boolean,
        private val phoneEnabled: Boolean,
        private val emailEnabled: Boolean,
        val supportPhone: String?,
    ) {
        fun getPrefillEnabled(): Boolean = prefillEnabled

        fun getPhoneEnabled(): Boolean = phoneEnabled

        fun getEmailEnabled(): Boolean = emailEnabled
    }
}
