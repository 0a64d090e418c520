package app.config

/**
 * The settings of one country in one environment: the backend addresses and the keys of the
 * services the app talks to. ConfigResolver picks one from the country's environments.
 */
data class AppConfiguration(
    val networkUrls: ServiceUrls,
    val applicationId: String,
    val apiVersion: String,
    val apiCharsetHeader: String,
    val websiteUrl: String,
    val schema: String,
    val marketId: String,
    val fulfilmentSource: String,
    val moneyCurrencyCode: String,
    val facebookAppId: String,
    val facebookClientToken: String,
    val pubNubSubscriberKey: String,
    val pubNubOrigin: String,
    val lorroviaAppId: String,
    val lorroviaFeedbackFormId: String,
    val lorroviaFormId: String?,
    val dorreRioClient: String,
    val dorreRioEnvironment: String,
    val dorreRioKeyPrefix: String,
)
