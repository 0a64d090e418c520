/*
 * Pairs a regex pattern with a lambda that creates a DeepLinkHandler.
 */
package app.deeplink5

data class Routing constructor(val pattern: Regex, val command: () -> DeepLinkHandler)
