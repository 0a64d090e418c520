package app.deeplink5

import android.net.Uri

/**
 * The links one router accepts: scheme and host patterns, and per path pattern the handler that
 * takes the link. Patterns are regular expressions that must match the whole part; scheme and host
 * ignore case.
 */
class DeepLinkMapping {

    private val schemes = mutableListOf<Regex>()
    private val hosts = mutableListOf<Regex>()
    private val routings = mutableListOf<Routing>()

    fun schemes(vararg patterns: String) {
        patterns.mapTo(schemes) { Regex(it, RegexOption.IGNORE_CASE) }
    }

    fun scheme(pattern: String) = schemes(pattern)

    fun sources(vararg patterns: String) = schemes(*patterns)

    fun hosts(vararg patterns: String) {
        patterns.mapTo(hosts) { Regex(it, RegexOption.IGNORE_CASE) }
    }

    fun host(pattern: String) = hosts(pattern)

    fun domain(pattern: String) = hosts(pattern)

    fun path(pattern: String, command: () -> DeepLinkHandler) {
        routings += Routing(Regex(pattern), command)
    }

    fun paths(vararg patterns: String, command: () -> DeepLinkHandler) {
        patterns.forEach { path(it, command) }
    }

    /**
     * The first routing whose path pattern matches [uri], if its scheme and host are accepted here.
     * A link without a path is matched as "".
     */
    fun match(uri: Uri): Routing? {
        val scheme = uri.scheme ?: return null
        val host = uri.host ?: return null
        if (schemes.none { it.matches(scheme) } || hosts.none { it.matches(host) }) return null
        val path = uri.path.orEmpty()
        return routings.firstOrNull { it.pattern.matches(path) }
    }
}
