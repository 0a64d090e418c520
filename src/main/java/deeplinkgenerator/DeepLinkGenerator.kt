package deeplinkgenerator

import app.config.Country
import app.config.DeepLinkSchemes
import app.deeplink4.AccountDeepLinks
import app.deeplink4.DeepLink
import app.deeplink4.DeepLinkEntry
import app.deeplink4.DeepLinkType
import app.deeplink4.FeedbackDeepLinks
import app.deeplink4.HelpDeepLinks
import app.deeplink4.HomeDeepLinks
import app.deeplink4.LanraLiaDeepLinks
import app.deeplink4.NoDeepLinks
import app.deeplink4.OrderHistoryDeepLinks
import app.deeplink4.OrdersDeepLinks
import app.deeplink4.PlayStoreDeepLinks
import app.deeplink4.PolicyDeepLinks
import app.deeplink4.PreviousOrdersDeepLinks
import app.deeplink4.Region
import app.deeplink4.RestaurantDeepLinks
import app.deeplink4.RestaurantMenuDeepLinks
import app.deeplink4.RestaurantSearchDeepLinks
import java.util.Locale

/**
 * The deep-link tester's links: the app/deeplink4 catalogue joined to each region's hosts and
 * schemes, those that the app's deep-link dispatcher handles (GlobalDeepLinkDispatcherActivity's
 * intent filters and the routers of DeepLinkModule). Web catalogues go to the region's sites
 * (UrlRouterFactory); app catalogues to the app scheme whose router names the link's host:
 * takeaway-xx for "account" and "restaurant", just-eat-xx for the others. The Play Store links get
 * the application id.
 */
class DeepLinkGenerator(private val applicationId: String) {

    private enum class Form { WEB, APP, STORE }

    /** Every region's links for ALL, else the region's own. */
    fun getDeepLinks(region: Region): List<DeepLink> =
        if (region == Region.ALL) Region.values().filter { it != Region.ALL }.flatMap(::linksOf) else linksOf(region)

    private fun linksOf(region: Region): List<DeepLink> {
        val country = Country.valueOf(region.name)
        // in-app-feedback is routed on the UK app scheme only.
        val feedback = if (region == Region.UK) FeedbackDeepLinks.paths else NoDeepLinks.paths
        val catalogue = listOf(
            Triple(DeepLinkType.ACCOUNT, Form.WEB, AccountDeepLinks.paths),
            Triple(DeepLinkType.GOTO, Form.APP, HomeDeepLinks.paths),
            Triple(DeepLinkType.GOTO, Form.WEB, HelpDeepLinks.paths),
            Triple(DeepLinkType.GOTO, Form.APP, LanraLiaDeepLinks.paths),
            Triple(DeepLinkType.GOTO, Form.APP, feedback),
            Triple(DeepLinkType.ORDERS, Form.APP, OrdersDeepLinks.paths),
            Triple(DeepLinkType.ORDERS, Form.WEB, OrderHistoryDeepLinks.paths),
            Triple(DeepLinkType.ORDERS, Form.WEB, PreviousOrdersDeepLinks.paths),
            Triple(DeepLinkType.PLAYSTORE, Form.STORE, PlayStoreDeepLinks.paths),
            Triple(DeepLinkType.POLICY, Form.APP, PolicyDeepLinks.paths),
            Triple(DeepLinkType.RESTAURANT, Form.APP, RestaurantDeepLinks.buildLinks(country)),
            Triple(DeepLinkType.RESTAURANT, Form.APP, RestaurantMenuDeepLinks.buildLinks(country)),
            Triple(DeepLinkType.RESTAURANT, Form.WEB, RestaurantSearchDeepLinks.buildLinks(country)),
        )
        return catalogue.flatMap { (type, form, entries) ->
            entries.flatMap { entry ->
                targets(region, country, form, entry).map { (schema, host) ->
                    val uri = when (form) {
                        Form.WEB -> "$schema://$host${entry.pathAndQuery}"
                        Form.APP -> "$schema:/${entry.pathAndQuery}"
                        Form.STORE -> entry.pathAndQuery + applicationId
                    }
                    DeepLink(region, entry.description, type, uri, entry.working, schema, host, entry.help)
                }
            }
        }
    }

    /** The scheme and host pairs an entry is sent to. */
    private fun targets(region: Region, country: Country, form: Form, entry: DeepLinkEntry): List<Pair<String, String>> =
        when (form) {
            Form.WEB -> webHosts.getValue(region).map { "https" to it }
            Form.STORE -> listOf(entry.pathAndQuery.substringBefore("://") to entry.pathAndQuery.substringAfter("://").substringBefore('/').substringBefore('?'))
            Form.APP -> {
                val host = entry.pathAndQuery.removePrefix("/").substringBefore('/').substringBefore('?')
                val scheme = if (host in takeawayHosts) "takeaway-" + region.name.lowercase(Locale.US) else DeepLinkSchemes(country).schemeForCountry()
                listOf(scheme to host)
            }
        }

    private companion object {
        /** The hosts of the app-scheme routers of account and restaurant links. */
        val takeawayHosts = setOf("account", "restaurant")

        /** Each region's sites, as the dispatcher's intent filter names them. */
        val webHosts = mapOf(
            Region.AU to listOf("www.mealhub-au.example"),
            Region.IE to listOf("www.takeaway-ie.example"),
            Region.ES to listOf("www.takeaway-es.example"),
            Region.IT to listOf("www.takeaway-it.example"),
            Region.NZ to listOf("www.mealhub-nz.example"),
            Region.UK to listOf("www.takeaway-uk.example", "www.beta.takeaway-uk.example"),
        )
    }
}
