/*
 * Builds one fixed table that gives, per market, the help-centre endpoints for each deployment
 * environment, the contact-centre settings and the display customisation. A caller takes the
 * market's ZalleFenQuery from configsByMarket, then the HelpCentreNetworkConfig for its current
 * Environment from environmentMap. Both are plain Map lookups, so a market or environment not
 * listed returns null from get rather than any fallback entry. StorageProvider carries the
 * timezone, time pattern, per-day opening pairs and phone number, and for AT and DE also the help
 * form and toggle settings.
 */
package helpcentre

import app.config.Country
import environment.Environment
import java.time.DayOfWeek
import java.util.Locale

/**
 * As a Kotlin object it builds configsByMarket once, on first access, and every caller shares that
 * single map. No entry inherits from another, so a new market needs its own full set of
 * environments. AT and DE are the only entries that set isUsingProxy, proxyApiUrl, helpFormConfig
 * and toggleConfig. Every other entry takes the HelpCentreNetworkConfig defaults, so its
 * proxyApiUrl equals its kongConsumerHelpApiUrl. AT and DE also leave openingTimes empty and
 * phoneNumber blank, while the other six markets list all seven days.
 */
object HelpCentreConfigs {

    /**
     * Holds eight markets whose environment sets differ: UK lists LIVE, UK_STAGING and LOCAL but
     * no STAGING, AU and NZ add STAGING_QA55, and the rest list LIVE, LOCAL and STAGING. Opening
     * pairs are start and end strings, and the end is often earlier than the start (AU Monday
     * 08:00:00 to 02:00:00), so plain time ordering fails. With timeFormat HH:mm, 14:30 shows as
     * 14:30; with hh:mm a, it shows as 02:30 PM. orderIdRegex unescapes to ^$|[\w]{6}. As a
     * whole-string match it accepts an empty string or exactly six word characters, so AB12CD
     * passes and AB12C fails.
     */
    val configsByMarket = mapOf(
        Country.AT to ZalleFenQuery(
            environmentMap = mapOf(
                Environment.LIVE to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "https://assistant-api.shop.example/applications/consumerhelp/",
                    zendeskArticleUrl = "https://help-center-proxy.shop.example/",
                    zendeskSupportedLocales = listOf(Locale("de", "AT"), Locale("en", "US")) ,
                    isUsingProxy = true,
                    proxyApiUrl = "https://help-center-proxy.shop.example/applications/consumerhelp/",
                ),
                Environment.LOCAL to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "http://localhost:9999",
                    zendeskArticleUrl = "http://localhost:9999",
                    zendeskSupportedLocales = listOf(Locale("de", "AT")),
                    isUsingProxy = true,
                    proxyApiUrl = "http://localhost:9999",
                ),
                Environment.STAGING to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "https://assistant.help-center.staging.example/applications/consumerhelp/",
                    zendeskArticleUrl = "https://hcp.help-center.staging.example/",
                    zendeskSupportedLocales = listOf(Locale("de", "AT"), Locale("en", "US")),
                    isUsingProxy = true,
                    proxyApiUrl = "https://hcp.help-center.staging.example/applications/consumerhelp/",
                ),
            ),
            storageProvider = StorageProvider(
                timezone = "Europe/Vienna",
                timeFormat = "HH:mm",
                openingTimes = emptyMap(),
                phoneNumber = "",
                isAvailable = true,
                isDisabled = false,
                helpFormConfig = HelpFormConfig(
                    isPersonalInfoNeeded = true,
                    isFreeTextOrderNumberEnabled = true,
                    isFreeTextContactReasonEnabled = true,
                    orderIdRegex = "^$|[\\w]{6}",
                    isLocalisedRemoteMessage = true,
                ),
                toggleConfig = ToggleConfig(true),
            ),
            customisationSettings = DefaultSettings.defaultSettings,
        ),
        Country.AU to ZalleFenQuery(
            environmentMap = mapOf(
                Environment.LIVE to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "https://aus.api.shop.example/applications/consumerhelp/",
                    zendeskArticleUrl = "https://s3-ap-southeast-2.amazonaws.com/shop-zendeskcache-aus-production/",
                    zendeskSupportedLocales = listOf(Locale("en", "AU"))
                ),
                Environment.STAGING_QA55 to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "https://smartgateway.au-staging.labs.example/applications/consumerhelp/",
                    zendeskArticleUrl = "https://s3-ap-southeast-2.amazonaws.com/shop-zendeskcache-qa55/",
                    zendeskSupportedLocales = listOf(Locale("en", "AU"))
                ),
                Environment.LOCAL to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "http://localhost:9999",
                    zendeskArticleUrl = "http://localhost:9999",
                    zendeskSupportedLocales = listOf(Locale("en", "GB"))
                ),
                Environment.STAGING to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "https://smartgateway.au-staging.labs.example/applications/consumerhelp/",
                    zendeskArticleUrl = "https://s3-ap-southeast-2.amazonaws.com/shop-zendeskcache-aus-production/",
                    zendeskSupportedLocales = listOf(Locale("en", "AU")),
                ),
            ),
            storageProvider = StorageProvider(
                timezone = "Australia/Sydney",
                timeFormat = "hh:mm a",
                openingTimes = mapOf(
                    DayOfWeek.MONDAY to Pair("08:00:00", "02:00:00"),
                    DayOfWeek.TUESDAY to Pair("08:00:00", "02:00:00"),
                    DayOfWeek.WEDNESDAY to Pair("08:00:00", "02:00:00"),
                    DayOfWeek.THURSDAY to Pair("08:00:00", "02:00:00"),
                    DayOfWeek.FRIDAY to Pair("08:00:00", "02:00:00"),
                    DayOfWeek.SATURDAY to Pair("08:00:00", "03:00:00"),
                    DayOfWeek.SUNDAY to Pair("08:00:00", "03:00:00"),
                ),
                phoneNumber = "+61 2 5550 0100",
                isAvailable = true,
            ),
            customisationSettings = DefaultSettings.defaultSettings,
        ),
        Country.DE to ZalleFenQuery(
            environmentMap = mapOf(
                Environment.LIVE to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "https://assistant-api.shop.example/applications/consumerhelp/",
                    zendeskArticleUrl = "https://help-center-proxy.shop.example/",
                    zendeskSupportedLocales = listOf(Locale("de", "DE"), Locale("en", "US")) ,
                    isUsingProxy = true,
                    proxyApiUrl = "https://help-center-proxy.shop.example/applications/consumerhelp/",
                ),
                Environment.LOCAL to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "http://localhost:9999",
                    zendeskArticleUrl = "http://localhost:9999",
                    zendeskSupportedLocales = listOf(Locale("de", "DE")),
                    isUsingProxy = true,
                    proxyApiUrl = "http://localhost:9999",
                ),
                Environment.STAGING to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "https://assistant.help-center.staging.example/applications/consumerhelp/",
                    zendeskArticleUrl = "https://hcp.help-center.staging.example/",
                    zendeskSupportedLocales = listOf(Locale("de", "DE"), Locale("en", "US")),
                    isUsingProxy = true,
                    proxyApiUrl = "https://hcp.help-center.staging.example/applications/consumerhelp/",
                ),
            ),
            storageProvider = StorageProvider(
                timezone = "Europe/Berlin",
                timeFormat = "HH:mm",
                openingTimes = emptyMap(),
                phoneNumber = "",
                isAvailable = true,
                isDisabled = false,
                helpFormConfig = HelpFormConfig(
                    isPersonalInfoNeeded = true,
                    isFreeTextOrderNumberEnabled = true,
                    isFreeTextContactReasonEnabled = true,
                    orderIdRegex = "^$|[\\w]{6}",
                    isLocalisedRemoteMessage = true,
                ),
                toggleConfig = ToggleConfig(true),
            ),
            customisationSettings = DefaultSettings.defaultSettings,
        ),
        Country.ES to ZalleFenQuery(
            environmentMap = mapOf(
                Environment.LIVE to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "https://i18n.api.shop.example/applications/consumerhelp/",
                    zendeskArticleUrl = "https://s3-eu-west-1.amazonaws.com/shop-zendeskcache-i18n-production/",
                    zendeskSupportedLocales = listOf(Locale("es", "ES"))
                ),
                Environment.LOCAL to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "http://localhost:9999",
                    zendeskArticleUrl = "http://localhost:9999",
                    zendeskSupportedLocales = listOf(Locale("en", "GB"))
                ),
                Environment.STAGING to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "https://smartgateway.ieng-staging.labs.example/applications/consumerhelp/",
                    zendeskArticleUrl = "https://s3-eu-west-1.amazonaws.com/shop-zendeskcache-ieng-staging/",
                    zendeskSupportedLocales = listOf(Locale("es", "ES")),
                ),
            ),
            storageProvider = StorageProvider(
                timezone = "Europe/Madrid",
                timeFormat = "HH:mm",
                openingTimes = mapOf(
                    DayOfWeek.MONDAY to Pair("08:30:00", "00:30:00"),
                    DayOfWeek.TUESDAY to Pair("08:30:00", "00:30:00"),
                    DayOfWeek.WEDNESDAY to Pair("08:30:00", "00:30:00"),
                    DayOfWeek.THURSDAY to Pair("08:30:00", "02:00:00"),
                    DayOfWeek.FRIDAY to Pair("08:30:00", "02:00:00"),
                    DayOfWeek.SATURDAY to Pair("08:30:00", "02:00:00"),
                    DayOfWeek.SUNDAY to Pair("08:30:00", "02:00:00"),
                ),
                phoneNumber = "+34 91 555 0100",
            ),
            customisationSettings = DefaultSettings.defaultSettings,
        ),
        Country.IE to ZalleFenQuery(
            environmentMap = mapOf(
                Environment.LIVE to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "https://i18n.api.shop.example/applications/consumerhelp/",
                    zendeskArticleUrl = "https://s3-eu-west-1.amazonaws.com/shop-zendeskcache-i18n-production/",
                    zendeskSupportedLocales = listOf(Locale("en", "IE"))
                ),
                Environment.LOCAL to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "http://localhost:9999",
                    zendeskArticleUrl = "http://localhost:9999",
                    zendeskSupportedLocales = listOf(Locale("en", "GB"))
                ),
                Environment.STAGING to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "https://smartgateway.ieng-staging.labs.example/applications/consumerhelp/",
                    zendeskArticleUrl = "https://s3-eu-west-1.amazonaws.com/shop-zendeskcache-ieng-staging/",
                    zendeskSupportedLocales = listOf(Locale("en", "IE")),
                ),
            ),
            storageProvider = StorageProvider(
                timezone = "Europe/Dublin",
                timeFormat = "HH:mm",
                openingTimes = mapOf(
                    DayOfWeek.MONDAY to Pair("10:00:00", "23:00:00"),
                    DayOfWeek.TUESDAY to Pair("10:00:00", "23:00:00"),
                    DayOfWeek.WEDNESDAY to Pair("10:00:00", "23:00:00"),
                    DayOfWeek.THURSDAY to Pair("10:00:00", "00:00:00"),
                    DayOfWeek.FRIDAY to Pair("10:00:00", "00:00:00"),
                    DayOfWeek.SATURDAY to Pair("10:00:00", "00:00:00"),
                    DayOfWeek.SUNDAY to Pair("10:00:00", "00:00:00"),
                ),
                midnightSpan = mapOf(
                    DayOfWeek.MONDAY to Pair("07:00:00", "00:00:00"),
                    DayOfWeek.TUESDAY to Pair("07:00:00", "00:00:00"),
                    DayOfWeek.WEDNESDAY to Pair("07:00:00", "00:00:00"),
                    DayOfWeek.THURSDAY to Pair("07:00:00", "01:00:00"),
                    DayOfWeek.FRIDAY to Pair("07:00:00", "01:00:00"),
                    DayOfWeek.SATURDAY to Pair("07:00:00", "01:00:00"),
                    DayOfWeek.SUNDAY to Pair("07:00:00", "01:00:00"),
                ),
                phoneNumber = "+353 1 555 0100",
                isAvailable = true,
            ),
            customisationSettings = DefaultSettings.defaultSettings,
        ),
        Country.IT to ZalleFenQuery(
            environmentMap = mapOf(
                Environment.LIVE to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "https://i18n.api.shop.example/applications/consumerhelp/",
                    zendeskArticleUrl = "https://s3-eu-west-1.amazonaws.com/shop-zendeskcache-i18n-production/",
                    zendeskSupportedLocales = listOf(Locale("it", "IT"))
                ),
                Environment.LOCAL to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "http://localhost:9999",
                    zendeskArticleUrl = "http://localhost:9999",
                    zendeskSupportedLocales = listOf(Locale("en", "GB"))
                ),
                Environment.STAGING to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "https://smartgateway.ieng-staging.labs.example/applications/consumerhelp/",
                    zendeskArticleUrl = "https://s3-eu-west-1.amazonaws.com/shop-zendeskcache-ieng-staging/",
                    zendeskSupportedLocales = listOf(Locale("it", "IT")),
                ),
            ),
            storageProvider = StorageProvider(
                timezone = "Europe/Rome",
                timeFormat = "HH:mm",
                openingTimes = mapOf(
                    DayOfWeek.MONDAY to Pair("10:00:00", "01:00:00"),
                    DayOfWeek.TUESDAY to Pair("10:00:00", "01:00:00"),
                    DayOfWeek.WEDNESDAY to Pair("10:00:00", "01:00:00"),
                    DayOfWeek.THURSDAY to Pair("10:00:00", "01:00:00"),
                    DayOfWeek.FRIDAY to Pair("10:00:00", "01:00:00"),
                    DayOfWeek.SATURDAY to Pair("10:00:00", "01:00:00"),
                    DayOfWeek.SUNDAY to Pair("10:00:00", "01:00:00"),
                ),
                phoneNumber = "+39 02 5550100",
                isAvailable = true,
            ),
            customisationSettings = DefaultSettings.defaultSettings,
        ),
        Country.NZ to ZalleFenQuery(
            environmentMap = mapOf(
                Environment.LIVE to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "https://aus.api.shop.example/applications/consumerhelp/",
                    zendeskArticleUrl = "https://s3-ap-southeast-2.amazonaws.com/shop-zendeskcache-aus-production/",
                    zendeskSupportedLocales = listOf(Locale("en", "NZ"))
                ),
                Environment.LOCAL to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "http://localhost:9999",
                    zendeskArticleUrl = "http://localhost:9999",
                    zendeskSupportedLocales = listOf(Locale("en", "GB"))
                ),
                Environment.STAGING_QA55 to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "https://smartgateway.au-staging.labs.example/applications/consumerhelp/",
                    zendeskArticleUrl = "https://s3-ap-southeast-2.amazonaws.com/shop-zendeskcache-qa55/",
                    zendeskSupportedLocales = listOf(Locale("en", "AU"))
                ),
                Environment.STAGING to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "https://smartgateway.au-staging.labs.example/applications/consumerhelp/",
                    zendeskArticleUrl = "https://s3-ap-southeast-2.amazonaws.com/shop-zendeskcache-aus-production/",
                    zendeskSupportedLocales = listOf(Locale("en", "NZ")),
                ),
            ),
            storageProvider = StorageProvider(
                timezone = "Pacific/Auckland",
                timeFormat = "hh:mm a",
                openingTimes = mapOf(
                    DayOfWeek.MONDAY to Pair("08:00:00", "02:00:00"),
                    DayOfWeek.TUESDAY to Pair("08:00:00", "02:00:00"),
                    DayOfWeek.WEDNESDAY to Pair("08:00:00", "02:00:00"),
                    DayOfWeek.THURSDAY to Pair("08:00:00", "02:00:00"),
                    DayOfWeek.FRIDAY to Pair("08:00:00", "02:00:00"),
                    DayOfWeek.SATURDAY to Pair("08:00:00", "03:00:00"),
                    DayOfWeek.SUNDAY to Pair("08:00:00", "03:00:00"),
                ),
                phoneNumber = "+61 2 5550 0100",
                isAvailable = true,
            ),
            customisationSettings = DefaultSettings.defaultSettings,
        ),
        Country.UK to ZalleFenQuery(
            environmentMap = mapOf(
                Environment.LIVE to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "https://uk.api.shop.example/applications/consumerhelp/",
                    zendeskArticleUrl = "https://s3-eu-west-1.amazonaws.com/shop-zendeskcache-production/",
                    zendeskSupportedLocales = listOf(Locale("en", "GB"))
                ),
                Environment.UK_STAGING to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "https://smartgateway.staging-uk.labs.example/applications/consumerhelp/",
                    zendeskArticleUrl = "https://s3-eu-west-1.amazonaws.com/shop-zendeskcache-staging-uk/",
                    zendeskSupportedLocales = listOf(Locale("en", "GB"))
                ),
                Environment.LOCAL to HelpCentreNetworkConfig(
                    kongConsumerHelpApiUrl = "http://localhost:9999",
                    zendeskArticleUrl = "http://localhost:9999",
                    zendeskSupportedLocales = listOf(Locale("en", "GB"))
                ),
            ),
            storageProvider = StorageProvider(
                timezone = "Europe/London",
                timeFormat = "hh:mm a",
                openingTimes = mapOf(
                    DayOfWeek.MONDAY to Pair("07:00:00", "00:00:00"),
                    DayOfWeek.TUESDAY to Pair("07:00:00", "00:00:00"),
                    DayOfWeek.WEDNESDAY to Pair("07:00:00", "00:00:00"),
                    DayOfWeek.THURSDAY to Pair("07:00:00", "02:00:00"),
                    DayOfWeek.FRIDAY to Pair("07:00:00", "02:00:00"),
                    DayOfWeek.SATURDAY to Pair("07:00:00", "02:00:00"),
                    DayOfWeek.SUNDAY to Pair("07:00:00", "00:00:00"),
                ),
                phoneNumber = "+44 20 5550 0100",
                isAvailable = true,
            ),
            customisationSettings = DefaultSettings.fallbackSettings,
        ),
    )
}
