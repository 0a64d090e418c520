/*
 * Holds one environment's help-centre endpoints and article locales.
 */
package helpcentre

import java.util.Locale

/**
 * When omitted, proxyApiUrl takes this same call's kongConsumerHelpApiUrl.
 */
data class HelpCentreNetworkConfig(
    val kongConsumerHelpApiUrl: String,
    val zendeskArticleUrl: String,
    val zendeskSupportedLocales: List<Locale>,
    val isUsingProxy: Boolean = false,
    val proxyApiUrl: String = kongConsumerHelpApiUrl,
)
