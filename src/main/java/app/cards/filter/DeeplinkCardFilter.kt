package app.cards.filter

import app.braze.ContentCardEventLogger
import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.config.AppConfiguration
import com.braze.models.cards.Card
import java.net.URI

/**
 * Checks if card has supported and resolvable deeplink, invalid or unsupported deeplinks are reported
 */
class DeeplinkCardFilter(
    private val application: Application,
    private val offersLogger: ContentCardEventLogger,
    private val config: AppConfiguration,
) : CardFilter() {
    companion object {
        private val DEEPLINK_REGEX = "(http(s)?)|(://)|(www\\.)|/.+".toRegex()
        private val HTTP_SCHEME_REGEX = "^http(s)?$".toRegex()
        private val APP_SCHEME_REGEX = "^just-eat-(au|es|ie|it|nz|uk)$".toRegex()
        private val NON_WEB_SCHEME_REGEX = "^(geo|mailto|sms|tel)$".toRegex()
    }

    private val baseHost = DEEPLINK_REGEX.replace(config.websiteUrl, "")

    /**
     * Returns true if [uri] is mailto, tel, etc link
     */
    private fun isOpaqueWithoutHost(uri: URI): Boolean {
        // True when text follows the scheme but no host is parsed, as in "tel:123" or
        // "mailto:a@b".
        return !uri.schemeSpecificPart.isNullOrEmpty() && uri.host == null
    }

    /**
     * Returns true if app deeplink [uri] has a host, reports [card] if the scheme differs from the configured one
     */
    private fun isExternalHost(
        card: Card,
        uri: URI,
    ): Boolean {
        // A scheme different from the configured one is only reported. Acceptance depends on the
        // host alone.
        reportIfMatches(card) { uri.scheme != config.schema }
        return uri.host.isNotBlank()
    }

    /**
     * Returns true after reporting unknown scheme of [card]
     */
    private fun acceptUnknownScheme(card: Card): Boolean {
        reportIfMatches(card)
        return true
    }

    /**
     * Returns true if web link [uri] has a host, reports [card] if the host differs from the website host
     */
    private fun isExternalHttp(card: Card, uri: URI): Boolean {
        val url = uri.toURL()
        // A different host is only reported; acceptance depends on the host not being blank.
        reportIfMatches(card) { !url.host.equals(baseHost, ignoreCase = true) }
        return url.host.isNotBlank()
    }

    /**
     * Returns true if [card] has no deeplink that can be handled by this application
     */
    @SuppressLint("QueryPermissionsNeeded")
    private fun isDeeplinkUnresolvable(card: Card): Boolean {
        val uri = card.url ?: return true
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).apply {
            // Only this app's own activities are queried, so links that other apps could open
            // still count as unresolvable here.
            setPackage(application.packageName)
        }
        return application.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()
    }

    /**
     * Verifies if [card] has resolvable deeplink
     */
    private fun isResolvable(card: Card): Boolean {
        // Anything thrown while parsing or checking makes the card unresolvable. That includes a
        // malformed URI, or a URL or host that cannot be built.
        return runCatching {
            // Because runCatching is inline, these returns leave isResolvable directly with false.
            val uri = card.url ?: return false
            val parsedUri = URI.create(uri)
            val scheme = parsedUri.scheme ?: return false
            // Links containing "undefined" or "null" are reported as suspicious but still go
            // through the scheme checks.
            reportIfMatches(card) { uri.contains("undefined") || uri.contains("null") }
            when {
                HTTP_SCHEME_REGEX.matches(scheme) -> isExternalHttp(card, parsedUri)
                APP_SCHEME_REGEX.matches(scheme) -> isExternalHost(card, parsedUri)
                NON_WEB_SCHEME_REGEX.matches(scheme) -> isOpaqueWithoutHost(parsedUri)
                else -> acceptUnknownScheme(card)
            }
        }.getOrDefault(false)
    }

    private fun invokeIf(action: (Card) -> Unit, card: Card, predicate: (Card) -> Boolean) {
        when {
            predicate(card) -> action(card)
        }
    }

    /**
     * Reports [card] if it has deeplink unresolvable by this application
     */
    private fun reportIfUnresolvable(card: Card) {
        return invokeIf(offersLogger::reportUnresolvableDeeplink, card, ::isDeeplinkUnresolvable)
    }

    /**
     * Reports [card] as suspicious if [predicate] matches it
     */
    private fun reportIfMatches(card: Card, predicate: (Card) -> Boolean = { true }) {
        return invokeIf(offersLogger::reportSuspiciousDeeplink, card, predicate)
    }

    /**
     * A card whose link passes the checks is kept even when no activity here can open it. That
     * case is only reported.
     */
    override fun accepts(card: Card): Boolean {
        return when {
            isResolvable(card) -> {
                reportIfUnresolvable(card)
                true
            }
            else -> {
                offersLogger.reportInvalidDeeplink(card)
                false
            }
        }
    }
}
