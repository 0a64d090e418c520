package configuration

/**
 * The help centre's settings for a country: the context its analytics are sent under and the
 * ways customer service can be reached.
 */
data class HelpConfiguration(
    val trackingContext: String,
    val customerServiceConfig: CustomerServiceConfig,
)

data class CustomerServiceConfig(
    val isChatEnabled: Boolean,
    val isPhoneEnabled: Boolean,
    val isEmailEnabled: Boolean,
    val supportPhone: String? = null,
)
